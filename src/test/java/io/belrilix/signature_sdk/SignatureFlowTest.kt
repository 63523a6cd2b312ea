/*
 * Drives the signature flow end to end under Robolectric. Each test starts the signature the way a
 * calling activity would, builds the SignatureActivity from the intent the SDK launched, and then
 * checks screens, dialogs, the activity result and the server's session state. Before each test
 * the local IdentityServerStandIn starts and its URL goes into a system property. After each test
 * the property, the saved language and the server are all reset. Helpers read the data binding of
 * the fragment in the activity's container, so tests drive the document viewer and the code editor
 * through their views.
 */
package io.belrilix.signature_sdk

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import base.LocaleHelper
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import config.Endpoints
import identityserver.IdentityServerStandIn
import identityserver.SignatureEndpoints
import identityserver.IdentityTestSupport.dialog
import identityserver.IdentityTestSupport.pdf
import identityserver.IdentityTestSupport.waitFor
import identityserver.IdentityTestSupport.waitUntil
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.signature_sdk.data.error.SignatureError
import io.belrilix.signature_sdk.data.manager.signature.SignatureManager
import io.belrilix.signature_sdk.ui.signature.main.SignatureActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import res.R
import ui.binding.EditorBinding
import ui.binding.PdfViewerBinding

@RunWith(RobolectricTestRunner::class)
class SignatureFlowTest {
    /**
     * JUnit 4 creates a new test instance per test method, so each test gets its own server and
     * its own endpoints.
     */
    private val server = IdentityServerStandIn()
    /**
     * Tests create sessions on these endpoints, issue proceed tokens for them and read back
     * whether a session was signed.
     */
    private val signature = server.add(SignatureEndpoints(server))

    @Before
    fun start() {
        // server.start() gives the base URL, and it is in place before any test opens the flow.
        System.setProperty(Endpoints.URL_PROPERTY, server.start())
    }

    @After
    fun stop() {
        System.clearProperty(Endpoints.URL_PROPERTY)
        // The language test switches the screens to German, so the stored language is cleared to
        // keep later tests in their default locale.
        LocaleHelper.setLanguage(null)
        server.shutdown()
    }

    /** Starts the signature as a caller does and opens the screen that the SDK starts. */
    private fun open(proceedToken: String): SignatureActivity {
        // startSignature needs a caller with an activity result registry, so a real
        // ComponentActivity is set up as the caller.
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The callback is empty because tests read the result from SignatureActivity's shadow, not
        // through the launcher.
        val launcher = caller.activityResultRegistry.register("signature", ActivityResultContracts.StartActivityForResult()) {}
        SignatureSDK.create().signatureManager.startSignature(caller, "client", proceedToken, launcher, "en")
        // Robolectric records the launched intent instead of starting the screen, so the test
        // takes it from the caller's shadow and builds the activity itself.
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        // The controller is kept so tests can reach the current instance after a recreate.
        controller = Robolectric.buildActivity(SignatureActivity::class.java, intent).setup()
        return controller.get()
    }

    /**
     * Set only by open(), so it must not be read before a test has opened the flow.
     */
    private lateinit var controller: ActivityController<SignatureActivity>

    /**
     * Issues a proceed token for the session on the server and opens the flow with it.
     */
    private fun open(session: SignatureEndpoints.Session) = open(signature.proceedToken(session))

    /**
     * Returns null when the container holds no fragment, when the fragment has no view yet or when
     * its binding is of another type. A wait therefore treats any other screen as not yet reached.
     */
    private inline fun <reified B : ViewDataBinding> SignatureActivity.screen(): B? =
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.view
            ?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) as? B }

    /** Opens the signature of its shown document; gives the code input. */
    private fun openSignature(activity: SignatureActivity): EditorBinding {
        // The binding alone is not enough: takeIf keeps the result null until the viewer reports
        // the three pages of pdf(3), meaning the document has actually loaded.
        val document = waitFor { activity.screen<PdfViewerBinding>()?.takeIf { it.pdfView.pageCount == 3 } }
        // The action button on the document screen leads to the code entry screen.
        document.actionButton.performClick()
        return waitFor { activity.screen<EditorBinding>() }
    }

    /**
     * Reads the text of the platform's message view; the !! fails the test if the dialog has no
     * message view.
     */
    private fun AlertDialog.message() = findViewById<TextView>(android.R.id.message)!!.text.toString()

    @Test
    fun documentIsSignedWithTheCodeTheServerSent() {
        val session = SignatureEndpoints.Session(pdf(3))
        val activity = open(session)

        val input = openSignature(activity)
        // The session holds the code the server generated, so this is the correct code.
        input.inputText.setText(session.code)
        input.confirmButton.performClick()

        // Success finishes the activity with RESULT_OK, and the server marks the session signed.
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(session.signed)
    }

    @Test
    fun wrongCodeShowsTheServersErrorAndTheScreenStays() {
        val session = SignatureEndpoints.Session(pdf(3))
        val activity = open(session)

        val input = openSignature(activity)
        // Picks a code that differs from the session's: if the real code is 111111 the wrong code
        // is 222222, otherwise 111111.
        input.inputText.setText(if (session.code == "111111") "222222" else "111111")
        input.confirmButton.performClick()

        val dialog = dialog() as AlertDialog
        assertEquals(activity.getString(R.string.signature_invalid_otp_code), dialog.message())
        // Dismissing the error dialog and running the main looper's queued work shows that the
        // screen stays open and does not finish.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)
        assertFalse(session.signed)
    }

    @Test
    fun tooManyWrongCodesCloseTheCodeScreen() {
        val session = SignatureEndpoints.Session(pdf(3))
        val activity = open(session)
        val input = openSignature(activity)

        // After three rejected codes the flow leaves the code entry and goes back to the document
        // screen, as the wait below checks.
        repeat(3) {
            Thread.sleep(300) // past the confirm button's 200 ms throttle
            input.inputText.setText("0")
            input.confirmButton.performClick()
            // Each wrong code brings up an error dialog, and it is dismissed before the next try.
            val dialog = dialog() as AlertDialog
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            shadowOf(Looper.getMainLooper()).idle()
        }

        waitFor { activity.screen<PdfViewerBinding>() }
        assertFalse(session.signed)
    }

    @Test
    fun cancelledSignatureLeavesTheDocumentUnsigned() {
        val session = SignatureEndpoints.Session(pdf(3))
        val activity = open(session)

        // Cancelling the code entry returns to the document screen. A back press there finishes
        // with RESULT_CANCELED and no result intent.
        openSignature(activity).cancelButton.performClick()
        waitFor { activity.screen<PdfViewerBinding>() }
        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(shadowOf(activity).resultIntent)
        assertFalse(session.signed)
    }

    @Test
    fun codeFromTheSharedTextMessageFillsTheInput() {
        val session = SignatureEndpoints.Session(pdf(3))
        val activity = open(session)
        val input = openSignature(activity)

        // Play services' SMS user consent: the consent screen comes by broadcast, the shared message as its result
        val consent = Intent("consent")
        // The broadcast carries a SUCCESS status and the consent intent, and is sent with the
        // permission the receiver registers for. Idling the looper delivers it, so the activity
        // starts the consent intent for result.
        activity.sendBroadcast(Intent("com.google.android.gms.auth.api.phone.SMS_RETRIEVED")
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_STATUS", Status(CommonStatusCodes.SUCCESS))
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT", consent),
            "com.google.android.gms.auth.api.phone.permission.SEND")
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals("consent", started.intent.action)
        // The message wraps the code in other text, so the check shows that only the code is taken
        // out of the message.
        shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK, Intent()
            .putExtra("com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE", "Your code is ${session.code}. Do not share it."))

        assertEquals(session.code, input.inputText.text.toString())
    }

    @Test
    fun screensChangeToTheLanguageTheServerHoldsForTheSession() {
        val session = SignatureEndpoints.Session(pdf(3))
        // open() passes en to startSignature while the server holds de for the session, so a
        // German locale can only come from the server.
        open(signature.proceedToken(session, languageCode = "de"))

        val document = waitFor { controller.get().screen<PdfViewerBinding>()?.takeIf { it.pdfView.pageCount == 3 } }
        assertEquals("de", document.root.resources.configuration.locales[0].language)
    }

    @Test
    fun documentShowsAgainOnceTheScreenTurns() {
        open(SignatureEndpoints.Session(pdf(3)))
        waitFor { controller.get().screen<PdfViewerBinding>()?.takeIf { it.pdfView.pageCount == 3 } }

        // recreate destroys and rebuilds the activity as a configuration change does, and the new
        // instance has to load the three-page document again.
        val turned = controller.recreate().get()

        waitFor { turned.screen<PdfViewerBinding>()?.takeIf { it.pdfView.pageCount == 3 } }
    }

    @Test
    fun refusedProceedTokenEndsTheSignatureWithTheServersError() {
        // The server never issued this token, so it refuses it.
        val activity = open("not-issued")

        waitUntil { activity.isFinishing }
        // The error is carried as a Serializable in the result intent, under SignatureManager's
        // key.
        val error = shadowOf(activity).resultIntent.getSerializableExtra(SignatureManager.INTENT_RESULT_ERROR) as SignatureError
        assertEquals("ProceedToken.Invalid", error.code)
    }

    @Test
    fun documentThatFailsToDownloadEndsTheSignatureWithAnError() {
        // A session without a document makes the document download fail.
        val activity = open(SignatureEndpoints.Session(document = null))

        val dialog = dialog() as AlertDialog
        assertEquals(activity.getString(R.string.document_download_error), dialog.message())
        // The negative button of the download error dialog ends the flow instead of trying again.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        val error = shadowOf(activity).resultIntent.getSerializableExtra(SignatureManager.INTENT_RESULT_ERROR)
        assertTrue(error is SignatureError.Server)
    }
}
