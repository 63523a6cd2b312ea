/*
 * Registers ExpoBnExitAppModule with an AppContext and calls the function whose name StringDecoder
 * gives for 6992. It then checks that the promise resolves and that Robolectric's ShadowProcess
 * recorded a kill of the test's own process id.
 */
package expo.modules.bnexitapp

import android.os.Process
import expo.modules.kotlin.AppContext
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowProcess
import strings.StringDecoder

@RunWith(RobolectricTestRunner::class)
class ExpoBnExitAppModuleTest {
    @Test
    fun exitEndsTheAppsOwnProcess() {
        val host = AppContext(RuntimeEnvironment.getApplication())
        val name = host.registerModule(ExpoBnExitAppModule()).name

        val promise = host.callFunction(name, StringDecoder.decode(6992), emptyList())

        assertTrue(promise.toString(), promise.isResolved)
        assertTrue(ShadowProcess.wasKilled(Process.myPid()))
    }
}
