package expo.modules.bnmobileid

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.ixlevan.encap.android.client.MobileIdStandIns
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.HostPromise
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The mobile ID module as the stand-in host calls it, with the function names of the string table
 * (tokens), against the authentication server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ExpoBnMobileIdModuleTest {
    private val standIns = MobileIdStandIns()
    private lateinit var host: AppContext
    private lateinit var name: String

    @Before
    fun setUp() {
        standIns.start()
        System.setProperty("strings.5900", "mobileid" + System.nanoTime())
        host = AppContext(RuntimeEnvironment.getApplication())
        host.currentActivity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        name = host.registerModule(ExpoBnMobileIdModule()).name
    }

    @After
    fun tearDown() = standIns.stop()

    private fun call(function: Int, vararg args: Any?): HostPromise {
        val promise = host.callFunction(name, "s$function", args.toList())
        val deadline = System.currentTimeMillis() + 15000
        while (!promise.isSettled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            promise.await(5)
        }
        return promise
    }

    private fun resolved(function: Int, vararg args: Any?): Any? {
        val promise = call(function, *args)
        assertTrue(promise.toString(), promise.isResolved)
        return promise.value
    }

    private fun activate() {
        assertEquals(mapOf("authMethods" to listOf("PIN", "BIOMETRIC"), "pinLength" to 6), resolved(5913, "123456"))
        assertEquals(true, resolved(5914, "2468"))
    }

    @Test
    fun activationStatusAndSettingsFunctions() {
        assertEquals(false, resolved(5928))
        activate()
        assertEquals(true, resolved(5928))
        assertEquals(true, resolved(5927))
        assertEquals(standIns.server.registrations.keys.single(), resolved(5922))
        assertEquals(listOf("NONE", "DEVICE", "PIN"), resolved(5930))
        assertEquals(6, resolved(5912))
        assertEquals(true, resolved(5929, "Confirm the payment"))
    }

    @Test
    fun authenticationFunctions() {
        activate()
        val started = resolved(5918, "89014103211118510720") as Map<*, *>
        assertEquals(listOf("PIN"), started["authMethods"])
        assertEquals(true, resolved(5921, "2468"))
        assertEquals(mapOf("authMethods" to listOf("PIN")), resolved(5920))
        assertEquals(true, resolved(5916, "2468", "1357"))
    }

    @Test
    fun enableRemoveAMethodAndDisable() {
        activate()
        assertEquals(true, resolved(5926))
        assertEquals(true, resolved(5924, "PIN"))
        assertEquals(listOf("NONE", "DEVICE"), resolved(5930))
        assertEquals(true, resolved(5925))
        assertEquals(false, resolved(5928))
    }

    @Test
    fun rejectedCallsAndCancelCodesThatCountAsSuccess() {
        val wrongCode = call(5913, "000000")
        assertTrue(wrongCode.isRejected)
        assertEquals("200", wrongCode.code)
        activate()
        // No session is open: the server's "no session" counts as a cancelled one.
        assertEquals(true, resolved(5919))
        val wrongPin = call(5921, "0000")
        assertTrue(wrongPin.isRejected)
        assertEquals("110", wrongPin.code)
        assertEquals(true, resolved(5917))
    }

    @Test
    fun withoutAServerThereIsNoController() {
        System.clearProperty("ixlevan.server.url")
        val promise = call(5928)
        assertFalse(promise.isResolved)
        assertEquals("s5897", promise.code)
    }
}
