package expo.modules.kotlin

import android.os.Looper
import com.google.gson.Gson
import expo.modules.kotlin.modules.Module
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The README's run, not one of the tests (run it with -Dtest=JsCall): plays the JavaScript's part for
 * one call. Builds the module class -Djs.module, registers it with the stand-in host, calls its
 * function -Djs.function with the JSON array -Djs.args and prints what the promise got.
 */
@RunWith(RobolectricTestRunner::class)
class JsCall {
    @Test
    fun call() {
        val host = AppContext(RuntimeEnvironment.getApplication())
        val module = Class.forName(System.getProperty("js.module")).getDeclaredConstructor().newInstance() as Module
        val name = host.registerModule(module).name
        val function = System.getProperty("js.function")
        val args = Gson().fromJson(System.getProperty("js.args", "[]"), List::class.java)
        val promise = host.callFunction(name, function, args)
        for (i in 1..100) {
            if (promise.isSettled) break
            shadowOf(Looper.getMainLooper()).idle()
            promise.await(50)
        }
        println("$name.$function$args $promise")
    }
}
