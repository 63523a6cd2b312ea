/*
 * Drives the mobile ID module through an AppContext host as JavaScript would. Each test registers
 * a fresh ExpoBnMobileIdModule, calls its functions by the name "s" plus a number, and checks what
 * the returned HostPromise settled with. Calls that need no user are settled by pumping the
 * Robolectric main looper. Calls that show a biometric prompt are started with callFunction and
 * stay pending until answerPrompt answers the ShadowBiometricPrompt. Most tests first run
 * activate, and standIns is started in setUp before anything else and stopped in tearDown.
 */
package expo.modules.bnmobileid

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.network.Callback
import app.network.ConfigInfo
import app.network.FragmentSession
import com.ixlevan.encap.android.client.MobileIdStandIns
import com.ixlevan.encap.android.client.api.AndroidControllerFactory
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl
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
import org.robolectric.shadows.ShadowBiometricPrompt

/**
 * The mobile ID module as the stand-in host calls it, with the function names of the string table
 * (tokens), against the authentication server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class ExpoBnMobileIdModuleTest {
    private val standIns = MobileIdStandIns()
    private lateinit var host: AppContext
    private lateinit var name: String
    private lateinit var activity: AppCompatActivity

    @Before
    fun setUp() {
        standIns.start()
        System.setProperty("strings.5900", "mobileid" + System.nanoTime())
        host = AppContext(RuntimeEnvironment.getApplication())
        activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Set before the module is registered, so it is in place for every call and prompt the
        // test makes.
        host.currentActivity = activity
        // The name returned by registerModule is the only handle callFunction takes, so every
        // helper below uses it.
        name = host.registerModule(ExpoBnMobileIdModule()).name
    }

    @After
    fun tearDown() = standIns.stop()

    /**
     * For example call(5928) calls "s5928" with no arguments and returns the promise only after
     * settle. It therefore suits only functions that do not wait on a prompt.
     */
    private fun call(function: Int, vararg args: Any?): HostPromise =
        settle(host.callFunction(name, "s$function", args.toList()))

    /**
     * Each round runs the tasks queued on the main looper, where callbacks land, then waits up to
     * 5 ms on the promise. After 15 s of wall time it returns the promise unsettled, so callers
     * must check isResolved or isRejected themselves.
     */
    private fun settle(promise: HostPromise): HostPromise {
        val deadline = System.currentTimeMillis() + 15000
        while (!promise.isSettled && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            promise.await(5)
        }
        return promise
    }

    /** Waits for the biometric prompt to show, then answers it as the user does. */
    private fun answerPrompt(answer: () -> Unit) {
        // The same 15 s bound applies. answer runs even if no prompt showed by then, and the
        // looper is idled once more so the prompt's callback reaches the module.
        val deadline = System.currentTimeMillis() + 15000
        while (ShadowBiometricPrompt.getCurrentPrompt() == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        answer()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun resolved(function: Int, vararg args: Any?): Any? {
        val promise = call(function, *args)
        // The promise's string is the failure message, so a rejection shows its code when this
        // check fails.
        assertTrue(promise.toString(), promise.isResolved)
        return promise.value
    }

    private fun activate() {
        // Both calls must resolve, in this order. The "2468" given second is the value that later
        // passes 5921, 5915 and 5916, while "0000" is rejected.
        assertEquals(mapOf("authMethods" to listOf("PIN", "BIOMETRIC"), "pinLength" to 6), resolved(5913, "123456"))
        assertEquals(true, resolved(5914, "2468"))
    }

    @Test
    fun activationStatusAndSettingsFunctions() {
        assertEquals(false, resolved(5928))
        activate()
        assertEquals(true, resolved(5928))
        assertEquals(true, resolved(5927))
        // single() also fails the test if the server holds zero registrations or more than one.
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
        assertEquals(mapOf("authMethods" to listOf("PIN", "BIOMETRIC")), resolved(5920))
        assertEquals(true, resolved(5916, "2468", "1357"))
    }

    @Test
    fun enableRemoveAMethodAndDisable() {
        activate()
        // The order matters: after 5926 and removing PIN, 5925 leaves 5928 resolving false, as
        // before activation.
        assertEquals(true, resolved(5926))
        assertEquals(true, resolved(5924, "PIN"))
        assertEquals(listOf("NONE", "DEVICE"), resolved(5930))
        assertEquals(true, resolved(5925))
        assertEquals(false, resolved(5928))
    }

    @Test
    fun rejectedCallsAndCancelCodesThatCountAsSuccess() {
        // This is rejected with "200" before any activation, and it leaves the module able to
        // activate normally right after.
        val wrongCode = call(5913, "000000")
        assertTrue(wrongCode.isRejected)
        assertEquals("200", wrongCode.code)
        activate()
        // No session is open: the server's "no session" counts as a cancelled one.
        assertEquals(true, resolved(5919))
        // A wrong value is rejected with "110", and 5917 still resolves true afterwards.
        val wrongPin = call(5921, "0000")
        assertTrue(wrongPin.isRejected)
        assertEquals("110", wrongPin.code)
        assertEquals(true, resolved(5917))
    }

    @Test
    fun biometricAuthenticationAndActivationRunBehindThePrompt() {
        activate()
        // The result is not used, but resolved still requires the call to resolve before verify
        // runs.
        resolved(5913, "123456")
        val controller = AndroidControllerFactory.getInstance(RuntimeEnvironment.getApplication(), System.getProperty("strings.5900")) as AndroidControllerImpl
        val enrolment = HostPromise()
        // verify runs outside the module, so its Callback feeds a fresh HostPromise that settle
        // can wait on like any module call.
        controller.verify(FragmentSession(RuntimeEnvironment.getApplication(), activity), object : Callback<Any?> {
            override fun onSuccess(data: Any?) = enrolment.resolve(data)
            override fun onFailure(result: ErrorCodeException) = enrolment.reject("${result.errorCode}", result.message, result)
        })
        answerPrompt { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        assertTrue(settle(enrolment).toString(), enrolment.isResolved)
        assertTrue(controller.isMethodActivated(ConfigInfo.BIOMETRIC))
        assertEquals(listOf("PIN", "BIOMETRIC"), (resolved(5918, "89014103211118510720") as Map<*, *>)["authMethods"])

        // This clears the earlier prompt, so answerPrompt waits for the prompt the next call opens
        // instead of finding the old one.
        ShadowBiometricPrompt.reset()
        // callFunction is used directly rather than call, because settle would spin for 15 s on a
        // promise that needs the prompt answered first.
        val authorize = host.callFunction(name, "s5923", listOf("s5899", "Pay", "Cancel"))
        // A finger not recognised is retryable: the prompt stays open and the promise pending.
        answerPrompt { ShadowBiometricPrompt.failCurrentSessionOnce() }
        assertFalse(authorize.isSettled)
        // The prompt is already showing, so the success answer goes straight in without waiting.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        assertEquals(true, settle(authorize).value)

        resolved(5920)
        ShadowBiometricPrompt.reset()
        // The call resolves true only after the prompt succeeds; a pending 5920 result comes
        // first, as in addBiometrics.
        val activation = host.callFunction(name, "s5915", listOf("2468", "s5898", "Activate", "Cancel"))
        answerPrompt { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        assertEquals(true, settle(activation).value)
    }

    /** Adds biometrics behind the PIN, as the JavaScript side does: start of add or update, then the method. */
    private fun addBiometrics() {
        // The order is 5920, which must offer both methods, then 5915 with "2468" behind the
        // prompt. activate must have run before this.
        assertEquals(mapOf("authMethods" to listOf("PIN", "BIOMETRIC")), resolved(5920))
        val adding = host.callFunction(name, "s5915", listOf("2468", "s5898", "Add", "Cancel"))
        answerPrompt { ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully() }
        assertEquals(true, settle(adding).value)
    }

    @Test
    fun biometricsOfferedAtActivationAreAddedBehindThePin() {
        activate()
        resolved(5918, "89014103211118510720")
        // Before biometrics are added, 5923 is rejected with "128" at once, without a prompt, so
        // call can settle it.
        val notYet = call(5923, "s5899", "Pay", "Cancel")
        assertEquals("128", notYet.code)
        addBiometrics()
        assertEquals(listOf("NONE", "DEVICE", "PIN", "BIOMETRIC"), resolved(5930))
    }

    @Test
    fun aCancelledBiometricAuthorisationLeavesTheControllerReady() {
        activate()
        addBiometrics()
        resolved(5918, "89014103211118510720")
        val authorize = host.callFunction(name, "s5923", listOf("s5899", "Pay", "Cancel"))
        // 5917, called while the prompt is open, resolves true and makes the pending authorisation
        // reject with "1215". 5919 afterwards still resolves true.
        answerPrompt { assertEquals(true, resolved(5917)) }
        assertEquals("1215", settle(authorize).code)
        assertEquals(true, resolved(5919))
    }

    @Test
    fun thePromptTakesTheTextsTheSessionLeavesUnsetFromTheSettings() {
        activate()
        addBiometrics()
        assertEquals(true, resolved(5929, "Confirm the payment"))
        resolved(5918, "89014103211118510720")
        ShadowBiometricPrompt.reset()
        // The last text is empty. The prompt then shows s5903 as title, the text saved by 5929 as
        // subtitle, "Pay" as description and s5904 as its negative button.
        val authorize = host.callFunction(name, "s5923", listOf("s5899", "Pay", ""))
        answerPrompt {
            val prompt = ShadowBiometricPrompt.getCurrentPrompt()!!
            assertEquals(listOf("s5903", "Confirm the payment", "Pay", "s5904"),
                listOf(prompt.title, prompt.subtitle, prompt.description, prompt.negativeButtonText).map { it.toString() })
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        }
        assertEquals(true, settle(authorize).value)
    }

    @Test
    fun withoutAServerThereIsNoController() {
        // With the server URL property cleared, even 5928 is rejected with code "s5897" instead of
        // resolving.
        System.clearProperty("ixlevan.server.url")
        val promise = call(5928)
        assertFalse(promise.isResolved)
        assertEquals("s5897", promise.code)
    }
}
