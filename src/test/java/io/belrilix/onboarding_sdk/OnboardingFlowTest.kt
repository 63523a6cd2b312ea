/*
 * Runs the onboarding end to end under Robolectric against an IdentityServerStandIn. Its
 * onboarding endpoints are built on its video identification and signature endpoints, and its URL
 * goes into Endpoints.URL_PROPERTY before each test. Each test starts the onboarding through
 * OnboardingSDK from a plain caller activity, then walks the screens. It takes each activity
 * launched for result from the shadow, builds it with Robolectric, drives its views, and passes
 * its result back to its starter with handBack, since nothing delivers results between the built
 * activities otherwise. Checks read the server's recorded sessions and calls and the activities'
 * result codes and extras. stop resets the global token, language and payment flag.
 */
package io.belrilix.onboarding_sdk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.widget.Button
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import app.layout2.ViewerLayoutBinding
import auth.SessionHolder
import base.LocaleHelper
import com.github.barteksc.pdfviewer.PDFView
import config.Endpoints
import identityserver.IdentityServerStandIn
import identityserver.OnboardingEndpoints
import identityserver.SignatureEndpoints
import identityserver.IdentityTestSupport.pdf
import identityserver.IdentityTestSupport.waitFor
import identityserver.IdentityTestSupport.waitUntil
import identityserver.VideoIdEndpoints
import io.belrilix.micropayment_native_sdk.data.error.MicropaymentNativeError
import io.belrilix.micropayment_native_sdk.ui.MicropaymentNativeActivity
import io.belrilix.onboarding_sdk.client.OnboardingSDK
import io.belrilix.onboarding_sdk.data.error.OnboardingError
import io.belrilix.onboarding_sdk.ui.OnboardingActivity
import io.belrilix.signature_deferred_sdk.data.error.SignatureDeferredError
import io.belrilix.signature_deferred_sdk.ui.signature.main.SignatureDeferredActivity
import io.belrilix.signature_sdk.ui.signature.main.SignatureActivity
import io.belrilix.videoid_sdk.ui.permissions.VideoIdPermissionsCheckActivity
import io.belrilix.videoid_sdk.ui.pickers.VideoIdPickerActivity
import io.belrilix.videoid_sdk.ui.video_id.VideoIdActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import paymentwizard.PaymentWizard
import res.R
import ui.binding.EditorBinding
import ui.binding.PdfViewerBinding

/** The onboarding as a caller starts it through the SDK, with the SDKs it launches, against the identity server stand-in. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    private val server = IdentityServerStandIn()
    private val videoId = server.add(VideoIdEndpoints(server))
    private val signature = server.add(SignatureEndpoints(server))
    /**
     * This comes last because the onboarding endpoints take the video identification and signature
     * endpoints they link sessions to.
     */
    private val onboarding = server.add(OnboardingEndpoints(server, videoId, signature))

    @Before
    fun start() {
        System.setProperty(Endpoints.URL_PROPERTY, server.start())
        // The camera and audio permissions are granted up front for the video identification
        // screens that identify walks through.
        shadowOf(RuntimeEnvironment.getApplication() as Application)
            .grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
    }

    @After
    fun stop() {
        System.clearProperty(Endpoints.URL_PROPERTY)
        // These globals would otherwise carry a token, language or payment outcome into the next
        // test.
        SessionHolder.setToken(null)
        LocaleHelper.setLanguage(null)
        PaymentWizard.paid = false
        server.shutdown()
    }

    @Test
    fun standardFlowConsentsIdentifiesWaitsForTheContractAndSignsIt() {
        val case = case(OnboardingEndpoints.STANDARD).apply { contract = null }
        val activity = open("proceed-1", case, "de")
        val session = onboarding.sessions.single()

        activity.view<Button>(R.id.next_button).performClick()
        // The 2-page document is TERMS_AND_CONDITIONS from case. Going back must detach it before
        // accept can tick the boxes.
        val document = waitFor { activity.shown<PDFView>(R.id.pdf_view)?.takeIf { it.pageCount == 2 } }
        activity.onBackPressedDispatcher.onBackPressed()
        waitUntil { !document.isAttachedToWindow }
        accept(activity)

        identify(activity)
        // The test waits until the server has seen the signature request, confirms nothing
        // started, and only then provides the 3-page contract.
        waitUntil { "GET onboarding/signature" in server.calls }
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        case.contract = pdf(3)
        val signing = startedFrom(activity, SignatureActivity::class.java)
        val contract = waitFor { signing.screen<PdfViewerBinding>()?.takeIf { it.pdfView.pageCount == 3 } }
        contract.actionButton.performClick()
        val input = waitFor { signing.screen<EditorBinding>() }
        // The code typed in is the one the server's session generated, so the confirm succeeds.
        input.inputText.setText(session.signature!!.code)
        input.confirmButton.performClick()
        waitUntil { signing.isFinishing }
        handBack(signing, activity)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        // The onboarding finished OK, the server recorded both documents as accepted and the "de"
        // given to open, and the signature is signed.
        assertEquals(setOf("PRIVACY_POLICY", "TERMS_AND_CONDITIONS"), session.acceptedDocuments!!.toSet())
        assertEquals("de", session.languageCode)
        assertTrue(session.signature!!.signed)
    }

    @Test
    fun documentShowsAgainOnceTheScreenTurns() {
        open("proceed-1", case(OnboardingEndpoints.STANDARD)).view<Button>(R.id.next_button).performClick()
        waitFor { opened.get().shown<PDFView>(R.id.pdf_view)?.takeIf { it.pageCount == 2 } }

        // Recreating the activity stands for a configuration change; the 2-page document must load
        // again on the new instance.
        val turned = opened.recreate().get()

        waitFor { turned.shown<PDFView>(R.id.pdf_view)?.takeIf { it.pageCount == 2 } }
    }

    @Test
    fun deferredFlowAcceptsTheContractBeforeTheIdentification() {
        // In the deferred flow, the contract is accepted before identify runs, the reverse of the
        // standard flow.
        val activity = open("proceed-2", case(OnboardingEndpoints.DEFERRED))
        val session = onboarding.sessions.single()
        accept(activity)

        val deferred = startedFrom(activity, SignatureDeferredActivity::class.java)
        waitFor { deferred.screen<ViewerLayoutBinding>()?.takeIf { it.pdfView.pageCount == 3 } }.actionButton.performClick()
        waitUntil { deferred.isFinishing }
        handBack(deferred, activity)
        assertTrue(session.signature!!.accepted)
        identify(activity)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun paidMicropaymentIsReportedAndLeadsToTheConsent() {
        // With paid true, the payment screen finishes OK. consent is false because the payment
        // screen, not the consent screen, follows start.
        PaymentWizard.paid = true
        val activity = open("proceed-3", case(OnboardingEndpoints.STANDARD, micropayment = true), consent = false)

        val payment = startedFrom(activity, MicropaymentNativeActivity::class.java)
        waitUntil { payment.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(payment).resultCode)
        handBack(payment, activity)

        waitFor { activity.shown<Button>(R.id.accept_button) }
        assertEquals("success", onboarding.sessions.single().micropaymentStatus)
    }

    @Test
    fun unpaidMicropaymentEndsTheOnboardingWithItsError() {
        val activity = open("proceed-4", case(OnboardingEndpoints.STANDARD, micropayment = true), consent = false)

        val payment = startedFrom(activity, MicropaymentNativeActivity::class.java)
        waitUntil { payment.isFinishing }
        // The unpaid payment puts its error in the MICROPAYMENT_ERROR extra, which is passed on
        // unchanged by handBack.
        val paymentError = shadowOf(payment).resultIntent.getSerializableExtra("MICROPAYMENT_ERROR") as MicropaymentNativeError
        assertEquals("Payment.NotPaid", paymentError.code)
        handBack(payment, activity)

        val session = onboarding.sessions.single()
        assertEquals("error", session.micropaymentStatus)
        // The server stores the error as "[code]message", and the onboarding's own error carries
        // the same message.
        assertEquals("[Payment.NotPaid]${paymentError.message}", session.micropaymentError)
        assertEquals(paymentError.message, activity.error()!!.message)
    }

    @Test
    fun refusedProceedTokenEndsTheOnboardingWithTheServersError() {
        // No case is registered for "unknown", so the server refuses the token and the onboarding
        // finishes by itself.
        val activity = open("unknown", null, consent = false)

        waitUntil { activity.isFinishing }
        val error = activity.error() as OnboardingError.Server
        assertEquals(OnboardingEndpoints.PROCEED_TOKEN_INVALID, error.code)
    }

    @Test
    fun leavingAStartedSdkCancelsTheOnboardingWithoutAnError() {
        val activity = open("proceed-5", case(OnboardingEndpoints.DEFERRED))
        accept(activity)

        val deferred = startedFrom(activity, SignatureDeferredActivity::class.java)
        // Going back on the deferred screen cancels it. The onboarding then cancels too, with no
        // error extra and no further activity.
        deferred.onBackPressedDispatcher.onBackPressed()
        handBack(deferred, activity)

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertNull(activity.error())
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
    }

    @Test
    fun deferredSignatureErrorEndsTheOnboardingWithIt() {
        val activity = open("proceed-6", case(OnboardingEndpoints.DEFERRED))
        accept(activity)
        // Here the deferred screen is never built; its result, with a SIGNATURE_ERROR extra, is
        // delivered straight to the onboarding.
        val started = until(activity).intent

        shadowOf(activity).receiveResult(started, Activity.RESULT_CANCELED,
            Intent().putExtra("SIGNATURE_ERROR", SignatureDeferredError.Server("Signature.Expired", "The signature expired")))

        assertEquals("The signature expired", activity.error()!!.message)
    }

    /**
     * The page counts of 1, 2 and 3 let waits tell the privacy policy, the terms and the contract
     * apart in the viewer.
     */
    private fun case(flowType: String, micropayment: Boolean = false) = OnboardingEndpoints.Case(
        documents = mapOf("PRIVACY_POLICY" to pdf(1), "TERMS_AND_CONDITIONS" to pdf(2)),
        contract = pdf(3),
        flowType = flowType,
        micropayment = micropayment,
    )

    /** Starts the onboarding as a caller does and opens its screen, then starts it from the welcome screen, up to the consent. */
    private fun open(proceedToken: String, case: OnboardingEndpoints.Case?, language: String = "en", consent: Boolean = true): OnboardingActivity {
        // The case is registered under the token before the start; with a null case, the server
        // does not know the token.
        case?.let { onboarding.accept(proceedToken, it) }
        val caller = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        // The launcher's callback is empty because results are read from the shadows instead.
        val launcher = caller.activityResultRegistry.register("onboarding", ActivityResultContracts.StartActivityForResult()) {}
        OnboardingSDK.create(caller.applicationContext).onboardingManager.start(caller, "client", language, proceedToken, launcher)
        val intent = shadowOf(caller).nextStartedActivityForResult.intent
        // The controller is kept in opened so a test can recreate the activity later.
        opened = Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup()
        val activity = opened.get()
        waitFor { activity.shown<Button>(R.id.start_button) }.performClick()
        // The consent screen counts as loaded once its progress view exists and is no longer
        // shown.
        if (consent) waitFor { activity.shown<View>(R.id.progress)?.takeIf { !it.isShown } }
        return activity
    }

    /** Checks both documents on the consent screen and accepts them. */
    private fun accept(activity: OnboardingActivity) {
        activity.view<View>(R.id.privacy_policy_check_box).performClick()
        // An always-true wait idles the looper for 50 ms once, so the first click's update runs
        // before the second.
        waitUntil { true }
        activity.view<View>(R.id.terms_label).performClick()
        waitFor { activity.shown<Button>(R.id.accept_button)?.takeIf { it.isEnabled } }.performClick()
    }

    /** Runs the video identification that the onboarding starts, up to its completed video, and hands its result back. */
    private fun identify(activity: OnboardingActivity) {
        val picker = startedFrom(activity, VideoIdPickerActivity::class.java)
        val permissions = startedFrom(picker, VideoIdPermissionsCheckActivity::class.java)
        val video = startedFrom(permissions, VideoIdActivity::class.java)
        // The video screen's own launch is answered OK only after the server session is marked
        // COMPLETED.
        val call = until(video)
        videoId.sessions.single().status = "COMPLETED"
        shadowOf(video).receiveResult(call.intent, Activity.RESULT_OK, null)
        waitUntil { video.isFinishing }
        handBack(video, permissions)
        handBack(permissions, picker)
        handBack(picker, activity)
    }

    private lateinit var opened: ActivityController<OnboardingActivity>

    private fun until(activity: Activity) = waitFor { shadowOf(activity).nextStartedActivityForResult }

    private fun <T : FragmentActivity> startedFrom(activity: Activity, type: Class<T>): T {
        val intent = until(activity).intent
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Hands [from]'s result to [to] as the result of the activity it started. */
    private fun handBack(from: Activity, to: Activity) {
        // A new Intent naming the finished activity's class stands as the request. The code and
        // data come from the shadow of from.
        shadowOf(to).receiveResult(Intent(to, from.javaClass), shadowOf(from).resultCode, shadowOf(from).resultIntent)
        // One idle lets the receiver act on the result before the test goes on.
        waitUntil { true }
    }

    /**
     * This yields null when the result intent has no ONBOARDING_ERROR extra.
     */
    private fun Activity.error() = shadowOf(this).resultIntent.getSerializableExtra("ONBOARDING_ERROR") as OnboardingError?

    private fun <T : View> FragmentActivity.view(id: Int): T = shown(id)!!

    /** The view [id] of the step on top. */
    private fun <T : View> FragmentActivity.shown(id: Int): T? =
        supportFragmentManager.fragments.lastOrNull()?.view?.findViewById(id)

    /**
     * This yields null while the container is empty or holds a binding of another type, so waitFor
     * keeps retrying.
     */
    private inline fun <reified B : ViewDataBinding> FragmentActivity.screen(): B? =
        supportFragmentManager.findFragmentById(R.id.fragment_container)?.view
            ?.let { DataBindingUtil.getBinding<ViewDataBinding>(it) as? B }
}
