/*
 * Runs under Robolectric to check RuntimeGuard.shouldSkipInit: false in the process named after
 * the package once initialize has run, and true after the process is renamed with a ":remote"
 * suffix.
 */
package runtime

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowApplication

@RunWith(RobolectricTestRunner::class)
class RuntimeGuardTest {
    @Test
    fun initRunsOnlyOnceTheGuardIsUpAndOnlyInTheAppsOwnProcess() {
        val app = RuntimeEnvironment.getApplication()
        ShadowApplication.setProcessName(app.packageName)
        RuntimeGuard.initialize()
        assertFalse(RuntimeGuard.shouldSkipInit(app))

        // initialize is not called again before this second check.
        ShadowApplication.setProcessName(app.packageName + ":remote")
        assertTrue(RuntimeGuard.shouldSkipInit(app))
    }
}
