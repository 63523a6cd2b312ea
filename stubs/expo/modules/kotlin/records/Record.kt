/*
 * Stand-in for expo-modules-core's records: a Record is a class whose @Field properties the host
 * fills from a JavaScript object (by property name) and turns back into one (see AppContext.kt).
 */
package expo.modules.kotlin.records

interface Record

@Target(AnnotationTarget.PROPERTY)
@Retention(AnnotationRetention.RUNTIME)
annotation class Field
