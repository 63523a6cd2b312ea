/*
 * Stand-in for expo-modules-core's AppContext, which here is also the host's module registry: the
 * Expo module runtime belongs to the React Native host, which is not rebuilt. It does the host's part
 * for the JavaScript side: registers modules (running OnCreate), calls a function by name with
 * JavaScript values (converted to the types the function declares, records included) and delivers
 * the result or the rejection to its promise, and hands activity results to the modules.
 */
package expo.modules.kotlin

import android.app.Activity
import android.content.Context
import android.content.Intent
import expo.modules.kotlin.events.OnActivityResultPayload
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.full.findAnnotation
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.jvmErasure

class AppContext(val reactContext: Context?) {
    /** The activity the React host shows; the host sets it as activities come and go. */
    var currentActivity: Activity? = null

    private val modules = LinkedHashMap<String, ModuleDefinitionData>()

    fun registerModule(module: Module): ModuleDefinitionData {
        module.appContext = this
        val definition = module.definition()
        modules[definition.name] = definition
        definition.onCreate?.invoke()
        return definition
    }

    /**
     * Calls a module's function as the JavaScript side does: [args] are JavaScript values (null,
     * Boolean, String, Number, List, Map for an object). A function that takes a Promise settles it
     * itself; any other's return value resolves it. A failure before or while it runs rejects it.
     */
    fun callFunction(moduleName: String, functionName: String, args: List<Any?>): HostPromise {
        val promise = HostPromise()
        try {
            val function = modules[moduleName]?.functions?.get(functionName)
                ?: throw IllegalArgumentException("no function $functionName in module $moduleName")
            val declared = if (function.takesPromise) function.argTypes.dropLast(1) else function.argTypes
            require(args.size == declared.size) {
                "$moduleName.$functionName takes ${declared.size} arguments, got ${args.size}"
            }
            val values = declared.mapIndexed { i, type -> fromJS(args[i], type) }
            val result = function.body((if (function.takesPromise) values + promise else values).toTypedArray())
            if (!function.takesPromise) promise.resolve(result.takeUnless { it == Unit })
        } catch (e: Throwable) {
            promise.reject(e.javaClass.simpleName, e.message, e)
        }
        return promise
    }

    fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
        val payload = OnActivityResultPayload(requestCode, resultCode, data)
        modules.values.forEach { it.onActivityResult?.invoke(activity, payload) }
    }
}

private fun fieldNames(type: KClass<*>) =
    type.memberProperties.filter { it.findAnnotation<Field>() != null }.map { it.name }

/** A JavaScript value as the declared [type]: numbers narrowed, lists to arrays, objects to records. */
internal fun fromJS(value: Any?, type: KType): Any? {
    if (value == null) {
        require(type.isMarkedNullable) { "null given for $type" }
        return null
    }
    val kClass = type.jvmErasure
    return when {
        kClass == Int::class -> (value as Number).toInt()
        kClass == Long::class -> (value as Number).toLong()
        kClass == Double::class -> (value as Number).toDouble()
        kClass == Float::class -> (value as Number).toFloat()
        kClass.java.isArray -> {
            val itemType = type.arguments.single().type!!
            val items = value as List<*>
            val array = java.lang.reflect.Array.newInstance(itemType.jvmErasure.javaObjectType, items.size)
            items.forEachIndexed { i, item -> java.lang.reflect.Array.set(array, i, fromJS(item, itemType)) }
            array
        }
        kClass.isSubclassOf(List::class) -> (value as List<*>).map { fromJS(it, type.arguments.single().type!!) }
        kClass.isSubclassOf(Record::class) -> {
            val fields = value as Map<*, *>
            val constructor = kClass.primaryConstructor!!
            val names = fieldNames(kClass)
            constructor.callBy(
                constructor.parameters.filter { it.name in names && fields.containsKey(it.name) }
                    .associateWith { fromJS(fields[it.name], it.type) },
            )
        }
        kClass.isInstance(value) -> value
        else -> throw IllegalArgumentException("${value.javaClass.simpleName} given for $type")
    }
}

/** A value as the JavaScript side gets it: records become objects, arrays and collections lists. */
internal fun toJS(value: Any?): Any? = when (value) {
    is Record -> fieldNames(value::class).associateWith { name ->
        toJS(value::class.memberProperties.first { it.name == name }.getter.call(value))
    }
    is Array<*> -> value.map(::toJS)
    is Iterable<*> -> value.map(::toJS)
    is Map<*, *> -> value.entries.associate { it.key.toString() to toJS(it.value) }
    is Enum<*> -> value.name
    else -> value
}
