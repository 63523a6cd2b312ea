/*
 * Stand-in for expo-modules-core's module API (Module, ModuleDefinition, its builder and data): the
 * Expo module runtime belongs to the React Native host, which is not rebuilt. A module describes
 * itself with the builder; the stand-in host (AppContext) keeps what it describes and runs it.
 */
package expo.modules.kotlin.modules

import android.app.Activity
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise
import expo.modules.kotlin.events.OnActivityResultPayload
import kotlin.reflect.KType
import kotlin.reflect.typeOf

abstract class Module {
    /** Set by the host when it registers the module, before definition() runs. */
    lateinit var appContext: AppContext
        internal set

    abstract fun definition(): ModuleDefinitionData
}

@Suppress("FunctionName")
inline fun Module.ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit): ModuleDefinitionData =
    ModuleDefinitionBuilder(this).apply(block).buildModule()

/** A function as the host keeps it: the types of the arguments it declares, and its body. */
class FunctionComponent(val name: String, val argTypes: List<KType>, val body: (Array<Any?>) -> Any?) {
    /** A last argument of type Promise is the host's to give: the function settles it itself. */
    val takesPromise: Boolean get() = argTypes.lastOrNull()?.classifier == Promise::class
}

class ModuleDefinitionData(
    val name: String,
    val functions: Map<String, FunctionComponent>,
    val eventNames: List<String>,
    val onCreate: (() -> Unit)?,
    val onActivityResult: ((Activity, OnActivityResultPayload) -> Unit)?,
)

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinitionBuilder(private val module: Module? = null) {
    private var name: String? = null
    private val functions = LinkedHashMap<String, FunctionComponent>()
    private val eventNames = ArrayList<String>()
    private var onCreate: (() -> Unit)? = null
    private var onActivityResult: ((Activity, OnActivityResultPayload) -> Unit)? = null

    fun Name(name: String) {
        this.name = name
    }

    fun Events(vararg names: String) {
        eventNames += names
    }

    fun OnCreate(body: () -> Unit) {
        onCreate = body
    }

    fun OnActivityResult(body: (Activity, OnActivityResultPayload) -> Unit) {
        onActivityResult = body
    }

    inline fun <R> Function(name: String, crossinline body: () -> R) =
        add(name, emptyList()) { body() }

    inline fun <reified P0, R> AsyncFunction(name: String, crossinline body: (P0) -> R) =
        add(name, listOf(typeOf<P0>())) { body(it[0] as P0) }

    inline fun <reified P0, reified P1, R> AsyncFunction(name: String, crossinline body: (P0, P1) -> R) =
        add(name, listOf(typeOf<P0>(), typeOf<P1>())) { body(it[0] as P0, it[1] as P1) }

    inline fun <reified P0, reified P1, reified P2, R> AsyncFunction(name: String, crossinline body: (P0, P1, P2) -> R) =
        add(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>())) { body(it[0] as P0, it[1] as P1, it[2] as P2) }

    inline fun <reified P0, reified P1, reified P2, reified P3, R> AsyncFunction(
        name: String,
        crossinline body: (P0, P1, P2, P3) -> R,
    ) = add(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>())) {
        body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3)
    }

    inline fun <reified P0, reified P1, reified P2, reified P3, reified P4, R> AsyncFunction(
        name: String,
        crossinline body: (P0, P1, P2, P3, P4) -> R,
    ) = add(name, listOf(typeOf<P0>(), typeOf<P1>(), typeOf<P2>(), typeOf<P3>(), typeOf<P4>())) {
        body(it[0] as P0, it[1] as P1, it[2] as P2, it[3] as P3, it[4] as P4)
    }

    @PublishedApi
    internal fun add(name: String, argTypes: List<KType>, body: (Array<Any?>) -> Any?) {
        functions[name] = FunctionComponent(name, argTypes, body)
    }

    fun buildModule() = ModuleDefinitionData(
        name ?: module?.javaClass?.simpleName.orEmpty(), functions, eventNames, onCreate, onActivityResult,
    )
}
