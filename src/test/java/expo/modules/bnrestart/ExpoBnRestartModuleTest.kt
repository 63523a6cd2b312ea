/*
 * Calls the restart module's one function, named by StringDecoder.decode(1797), through
 * AppContext. The first test wraps the application so startActivity is recorded by Robolectric and
 * then throws, which ends the call before the process exit and leaves that exception as the
 * promise's cause. The second test passes a null context and expects a resolved promise with
 * nothing started.
 */
package expo.modules.bnrestart

import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import strings.StringDecoder

@RunWith(RobolectricTestRunner::class)
class ExpoBnRestartModuleTest {
    private val app = RuntimeEnvironment.getApplication()

    /** What runs after startActivity is Runtime.exit, which would end the test's JVM: stop there. */
    private class StoppedBeforeExit : RuntimeException()

    /**
     * This registers a fresh module on a new AppContext for the given context and calls the
     * function with no arguments.
     */
    private fun restart(reactContext: Context?) =
        AppContext(reactContext).run { callFunction(registerModule(ExpoBnRestartModule()).name, StringDecoder.decode(1797), emptyList()) }

    @Test
    fun restartStartsTheLaunchActivityInAFreshTaskBeforeExiting() {
        val context = object : ContextWrapper(app) {
            // Returning the wrapper itself means a module that asks for the application context
            // still reaches the startActivity override below.
            override fun getApplicationContext(): Context = this

            override fun startActivity(intent: Intent) {
                // super runs first, so the shadow records the intent before the throw stops the
                // call.
                super.startActivity(intent)
                throw StoppedBeforeExit()
            }
        }

        val promise = restart(context)

        assertTrue(promise.cause is StoppedBeforeExit)
        val started = shadowOf(app).nextStartedActivity
        assertEquals("com.belvitia.MainActivity", started.component?.className)
        // Masking keeps only these two flags, so other flags on the intent do not fail the check.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, started.flags and (Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
    }

    @Test
    fun restartWithoutAReactContextDoesNothing() {
        assertTrue(restart(null).isResolved)
        assertNull(shadowOf(app).nextStartedActivity)
    }
}
