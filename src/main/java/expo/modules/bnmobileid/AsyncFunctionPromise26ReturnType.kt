/*
 * Supplies, on each invoke, the reflected KType of expo.modules.kotlin.Promise.
 */
package expo.modules.bnmobileid

import kotlin.reflect.typeOf

object AsyncFunctionPromise26ReturnType : kotlin.jvm.functions.Function0<kotlin.reflect.KType> {
  override fun invoke(): kotlin.reflect.KType = typeOf<expo.modules.kotlin.Promise>()
}
