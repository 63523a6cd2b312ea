/*
 * Tests the deferred signature SDK on its own. The server gets only signature endpoints, and the
 * one session holds a 2-page document marked deferred. start launches the SDK from a plain caller
 * activity and builds the activity it started. open also waits until the document shows. The tests
 * check the activity's result code and extras and whether the server session was accepted. stop
 * clears the URL property and the language, then shuts the server down.
 */
package io.belrilix.signature_deferred_sdk

import android.app.Activity
import android.content.DialogInterface
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import app.layout2.ViewerLayoutBinding
import base.LocaleHelper
import config.Endpoints
import identityserver.IdentityServerStandIn
import identityserver.SignatureEndpoints
import identityserver.IdentityTestSupport.dialog
import identityserver.IdentityTestSupport.pdf
import identityserver.IdentityTestSupport.waitFor
import identityserver.IdentityTestSupport.waitUntil
import io.belrilix.signature_deferred_sdk.client.SignatureDeferredSDK
import io.belrilix.signature_deferred_sdk.data.error.SignatureDeferredError
import io.belrilix.signature_deferred_sdk.data.manager.signature.SignatureDeferredManager
import io.belrilix.signature_deferred_sdk.ui.signature.main.SignatureDeferredActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import res.R

@RunWith(RobolectricTestRunner::class)
class SignatureDeferredFlowTest {
    private val server = IdentityServerStandIn()
    private val signature = server.add(SignatureEndpoints(server))
    /**
     * The session's 2 pages are what shownDocument waits for. Its accepted flag records whether
     * the signature was accepted.
     */
    private val session = SignatureEndpoints.Session(pdf(2), deferred = true)

    @Before
    fun start() {
        System.setProperty(Endpoints.URL_PROPERTY, server.start())
    }

    @After
    fun stop() {
        System.clearProperty(Endpoints.URL_PROPERTY)
        LocaleHelper.setLanguage(null)
        server.shutdown()
    }

    /** Starts the deferred signature as a caller does and opens the screen the SDK starts. */
    private fun start(accessToken: String): SignatureDeferredActivity {
        // The launcher's callback is empty; the started intent and the results are read from the
        // shadows.
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val launcher = caller.activityResultRegistry.register("signature", ActivityResultContracts.StartActivityForResult()) {}
        SignatureDeferredSDK.create().signatureDeferredManager.startSignature(caller, "client", accessToken, launcher, "en")
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        // The controller is kept for the recreate in documentShowsAgainOnceTheScreenTurns.
        controller = Robolectric.buildActivity(SignatureDeferredActivity::class.java, intent).setup()
        return controller.get()
    }

    private lateinit var controller: ActivityController<SignatureDeferredActivity>

    /** The screen of [start] with the session's token, once its document shows. */
    private fun open(): Pair<SignatureDeferredActivity, ViewerLayoutBinding> {
        // accessToken links the session to a token the server will accept.
        val activity = start(signature.accessToken(session))
        return activity to shownDocument(activity)
    }

    /**
     * This returns the viewer binding only once its PDF has 2 pages, so a half-loaded screen keeps
     * the wait going.
     */
    private fun shownDocument(activity: SignatureDeferredActivity) = waitFor {
        activity.supportFragmentManager.findFragmentById(R.id.fragment_container)?.view
            ?.let { DataBindingUtil.getBinding<ViewerLayoutBinding>(it) }
            ?.takeIf { it.pdfView.pageCount == 2 }
    }

    @Test
    fun acceptedDocumentIsSignedLater() {
        val (activity, document) = open()

        // The action button accepts the document: the activity finishes OK and the server marks
        // the session accepted.
        document.actionButton.performClick()

        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(session.accepted)
    }

    @Test
    fun documentShowsAgainOnceTheScreenTurns() {
        open()

        // The new instance after the recreate must load the 2-page document again.
        shownDocument(controller.recreate().get())
    }

    @Test
    fun leavingTheDocumentCancelsTheSignature() {
        val (activity, _) = open()

        // Going back finishes at once with a cancelled result and leaves the session unaccepted.
        activity.onBackPressedDispatcher.onBackPressed()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertFalse(session.accepted)
    }

    @Test
    fun anUnknownAccessTokenEndsTheSignatureWithTheServersError() {
        // An unknown token first shows an error dialog. Only its positive button finishes the
        // activity, with the server's error in the result extra.
        val activity = start("unknown")

        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { activity.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        @Suppress("DEPRECATION")
        val error = shadowOf(activity).resultIntent.getSerializableExtra(SignatureDeferredManager.INTENT_RESULT_ERROR) as SignatureDeferredError.Server
        assertEquals("Signature.InvalidAccessToken", error.code)
        assertEquals("Unknown access token", error.message)
    }
}
