/*
 * Drives AndroidControllerImpl end to end under Robolectric. Each test starts MobileIdStandIns,
 * whose AuthServer accepts activation code 123456 for a 6-digit PIN or biometrics, and gets a
 * controller under a fresh name. Every controller call reports through a Callback: run hands it an
 * Outcome and await idles the main looper until the callback fires, so ok yields the success value
 * and failure the error code. Most tests activate first (setPassword, then verify with a PIN),
 * because pairing, signing, settings and removal depend on it. The rest check refusals for calls
 * out of turn, a version downgrade, stale registration data, repeated wrong PINs and crypto or MAC
 * failures.
 */
package com.ixlevan.encap.android.client

import android.os.Looper
import androidkeystore.AndroidKeyStoreProvider
import app.errors2.ErrorCode
import app.network.AuthCallback
import app.network.BaseModel
import app.network.Callback
import app.network.ConfigInfo
import app.network.PagedResult
import app.network.PaymentActions
import app.network.PaymentHelper
import app.network.PaymentRecord
import app.network.PromptInfo
import app.network.SecretBlob
import app.network.SimpleTextPrompt
import app.network.SpanHolder
import app.network.TextPrompt
import app.network.TokenBlob
import authserver.AuthServer
import com.ixlevan.AuthStorage
import com.ixlevan.ConfigKeys
import com.ixlevan.encap.android.client.api.AndroidControllerFactory
import com.ixlevan.encap.android.client.api.exception.AuthenticationFailedException
import com.ixlevan.encap.android.client.api.exception.ErrorCodeException
import com.ixlevan.encap.android.client.internal.AndroidControllerImpl
import model.AuthRequest
import model.AuthResult
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The controller as the factory makes it (through the JNI stand-in), against the authentication
 * server stand-in on 127.0.0.1, with the keystore stand-in holding the device's keys.
 */
@RunWith(RobolectricTestRunner::class)
class ControllerTest {
    private val standIns = MobileIdStandIns()
    private lateinit var server: AuthServer
    private lateinit var controller: AndroidControllerImpl

    /** What a callback got: a result or an error. */
    class Outcome : Callback<Any?> {
        /**
         * Volatile because a callback may fire on a thread other than the test's; result or error
         * is written before done, so once await sees done the value is visible.
         */
        @Volatile var result: Any? = null
        @Volatile var error: ErrorCodeException? = null
        @Volatile var done = false
        override fun onSuccess(data: Any?) { result = data; done = true }
        override fun onFailure(result: ErrorCodeException) { error = result; done = true }
    }

    @Before
    fun setUp() {
        standIns.start()
        server = standIns.server
        // The nanoTime suffix gives each test its own controller name, so state saved under one
        // name cannot carry over between tests.
        controller = AndroidControllerFactory.getInstance(RuntimeEnvironment.getApplication(), "id" + System.nanoTime()) as AndroidControllerImpl
    }

    @After
    fun tearDown() = standIns.stop()

    private fun run(call: (Callback<Any?>) -> Unit): Outcome {
        val outcome = Outcome()
        call(outcome)
        return await(outcome)
    }

    private fun await(outcome: Outcome): Outcome {
        // Allows 15 s; each pass runs the main looper's queued work, where callbacks can be
        // posted, then sleeps 5 ms so background work can progress; if the deadline passes, the
        // assertion fails with "no answer".
        val deadline = System.currentTimeMillis() + 15000
        while (!outcome.done && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        assertTrue("no answer", outcome.done)
        return outcome
    }

    private fun ok(call: (Callback<Any?>) -> Unit): Any? {
        val outcome = run(call)
        // A reported error becomes an AssertionError with the exception as its cause, so the
        // failure shows the error code.
        outcome.error?.let { throw AssertionError(it.toString(), it) }
        return outcome.result
    }

    /**
     * Only for calls expected to fail: a success leaves error null and the !! throws.
     */
    private fun failure(call: (Callback<Any?>) -> Unit): ErrorCode = run(call).error!!.errorCode

    private fun activate(controller: AndroidControllerImpl = this.controller) {
        // With the activation code, the server offers PIN and biometrics and a page size of 6, the
        // PIN length the code was registered with; verify with the chosen PIN then completes
        // activation.
        val offered = ok { controller.setPassword("123456", it) } as PagedResult
        assertEquals(listOf(ConfigInfo.PIN, ConfigInfo.BIOMETRIC), offered.items)
        assertEquals(6, offered.pageSize)
        assertTrue(ok { controller.verify(SimpleTextPrompt("2468"), it) } is SecretBlob)
    }

    @Test
    fun activationWithACodeAndAPinRegistersTheDevice() {
        assertFalse(controller.isActivated)
        activate()
        assertTrue(controller.isActivated)
        // Besides PIN, activation reports NONE and DEVICE, but not the biometric method that was
        // offered.
        assertEquals(listOf(ConfigInfo.NONE, ConfigInfo.DEVICE, ConfigInfo.PIN), controller.activatedAuthMethods)
        // The controller's summary must be the key of the single registration the server holds.
        assertEquals(server.registrations.keys.single(), controller.summary.toString())
        assertFalse(controller.isAuthenticating)
    }

    @Test
    fun aPairedOperationIsSignedWithThePin() {
        activate()
        val paired = ok { controller.requestPairing("transfer-1", it) } as AuthResult
        assertEquals(listOf(ConfigInfo.PIN), paired.values)
        val token = ok { controller.sign(TextPrompt("2468"), it) } as TokenBlob
        assertTrue(token.hasContent())
        assertNotNull(token.expiry)
        assertEquals(PaymentActions.Action.SIGNED, controller.state)
    }

    @Test
    fun anEntryIsAnsweredWithAKeyAndAMethodIsAddedBehindIt() {
        activate()
        val entry = ok { controller.requestDefaultEntry(it) } as AuthRequest
        assertEquals(listOf(ConfigInfo.PIN, ConfigInfo.BIOMETRIC), entry.authMethods)
        assertTrue(ok { controller.authenticateWithKey(TextPrompt("2468"), SimpleTextPrompt("1357") as AuthCallback, it) } is TokenBlob)
        assertEquals(PaymentActions.Action.SIGNED, controller.state)
    }

    @Test
    fun twoControllerNamesAreEachActivatedAndUsed() {
        val second = AndroidControllerFactory.getInstance(RuntimeEnvironment.getApplication(), "walletA") as AndroidControllerImpl
        activate()
        activate(second)
        for (each in listOf(controller, second)) {
            ok { each.requestPairing("transfer-4", it) }
            assertTrue(ok { each.sign(TextPrompt("2468"), it) } is TokenBlob)
        }
        assertEquals(2, server.registrations.size)
    }

    @Test
    fun sessionsSettingsAndEnablingGoThroughTheServer() {
        activate()
        ok { controller.requestPairing("transfer-2", it) }
        assertTrue(ok { controller.fetchSession(it) } is PaymentHelper)
        // After a session has been fetched, the server holds no open sessions.
        assertTrue(server.sessions.isEmpty())
        assertEquals(6, (ok { controller.loadSettings(it) } as SpanHolder).start)
        assertTrue(ok { controller.setEnabled(true, it) } is PaymentRecord)
        // updateSettings takes no callback; the next builder from currentSettingsBuilder already
        // carries the change.
        controller.updateSettings(PromptInfo.Builder().setSubtitle("Confirm").build())
        assertEquals("Confirm", controller.currentSettingsBuilder().build().subtitle)
    }

    @Test
    fun aMethodIsRemovedAndTheDeviceDeactivated() {
        activate()
        // Authenticating with PIN here deregisters that method both on the device and on the
        // server; disabling then removes the whole registration.
        assertTrue(ok { controller.authenticate(ConfigInfo.PIN, it) } is PaymentRecord)
        assertFalse(controller.isMethodActivated(ConfigInfo.PIN))
        assertTrue(server.registrations.values.single().methods.isEmpty())
        assertTrue(ok { controller.setEnabled(false, it) } is PaymentRecord)
        assertFalse(controller.isActivated)
        assertTrue(server.registrations.isEmpty())
    }

    @Test
    fun operationsAreRefusedOutOfTurn() {
        // Before activation, pairing is refused. setPassword is then started without waiting, so
        // loadSettings and the setEnabled call made meanwhile are refused as in progress, while
        // the first call still completes.
        assertEquals(ErrorCode.clientErrorNotActivated, failure { controller.requestPairing("early", it) })
        val first = Outcome()
        controller.setPassword("123456", first)
        val enabling = Outcome()
        controller.setEnabled(true, enabling)
        assertEquals(ErrorCode.clientErrorOperationInProgress, failure { controller.loadSettings(it) })
        assertEquals(ErrorCode.clientErrorOperationInProgress, await(enabling).error!!.errorCode)
        assertTrue(await(first).result is PagedResult)
        // Signing without a pairing request is the wrong state; the device is not yet activated,
        // so a second setPassword is allowed and fails on the wrong code.
        assertEquals(ErrorCode.clientErrorWrongState, failure { controller.sign(TextPrompt("2468"), it) })
        assertEquals(ErrorCode.serverErrorIncorrectActivationCode, failure { controller.setPassword("000000", it) })
    }

    @Test
    fun aDowngradeAndTooOldRegistrationDataStopRequests() {
        activate()
        val store = controller.storage.store
        // A stored version of 3.0 makes the next request report a downgrade.
        store.runInTransaction { store.putString(ConfigKeys.VERSION_KEY, "3.0") }
        assertEquals(ErrorCode.clientErrorDowngradeDetected, failure { controller.requestPairing("t", it) })
        store.runInTransaction {
            store.putString(ConfigKeys.VERSION_KEY, "2.1")
            // 400L keeps the product a Long: 400 × 24 × 3600 × 1000 = 34,560,000,000 ms, past the
            // Int range, stamping the registration 400 days old.
            store.putLong(AuthStorage.REGISTRATION_TIME_KEY, System.currentTimeMillis() - 400L * 24 * 3600 * 1000)
        }
        controller.updateSettings(PromptInfo.Builder().build())
        assertEquals(ErrorCode.clientErrorRegistrationDataTooOld, failure { controller.requestPairing("t", it) })
    }

    @Test
    fun aWrongPinCostsAnAttemptUntilTheRegistrationIsLocked() {
        activate()
        ok { controller.requestPairing("transfer-3", it) }
        // The first wrong PIN fails as retryable with subCode 2 and leaves the state at
        // READY_TO_SIGN; the second is a plain authentication failure and the third locks the
        // registration.
        val first = run { controller.sign(TextPrompt("0000"), it) }.error as AuthenticationFailedException
        assertEquals(2, first.subCode)
        assertTrue(first.isRetryable)
        assertEquals(PaymentActions.Action.READY_TO_SIGN, controller.state)
        assertEquals(ErrorCode.serverErrorAuthenticationFailed, failure { controller.sign(TextPrompt("0000"), it) })
        assertEquals(ErrorCode.serverErrorLocked, failure { controller.sign(TextPrompt("0000"), it) })
    }

    @Test
    fun anAnswerWithAWrongMacAndAKeyOutsideSecureHardwareAreRefused() {
        // insideSecureHardware is static; MobileIdStandIns.start sets it back to true before the
        // next test.
        AndroidKeyStoreProvider.insideSecureHardware = false
        ok { controller.setPassword("123456", it) }
        // With keys outside secure hardware, verify fails with a crypto error and the device stays
        // unactivated.
        assertEquals(ErrorCode.clientErrorCrypto, failure { controller.verify(SimpleTextPrompt("2468"), it) })
        assertFalse(controller.isActivated)
        // The server spoils the MAC of its next answer only, so the next setPassword fails as an
        // invalid response.
        server.corruptNextMac = true
        assertEquals(ErrorCode.clientErrorInvalidResponse, failure { controller.setPassword("123456", it) })
    }
}
