/*
 * Tests the video identification flow as the SDK starts it, from a host activity's
 * startAuthorization call. The test builds each screen the SDK launches (picker, permission check,
 * video screen) from the intent recorded on the previous screen's shadow. The
 * IdentityServerStandIn answers the SDK's calls. Tests set a session's video status on the
 * VideoIdEndpoints and read back its language, document id, status checks, error reports and
 * authorisation. Results do not travel up on their own, so the test hands each screen's result
 * code and intent to the screen that started it. The main looper is advanced in 50 ms steps so
 * that posted and delayed work runs.
 */
package io.belrilix.videoid_sdk

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import base.LocaleHelper
import config.Endpoints
import eu.wellevex.sdklite.video.config.Environment
import identityserver.IdentityServerStandIn
import identityserver.IdentityTestSupport.waitFor
import identityserver.VideoIdEndpoints
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.ui.permissions.VideoIdPermissionsCheckActivity
import io.belrilix.videoid_sdk.ui.pickers.VideoIdPickerActivity
import io.belrilix.videoid_sdk.ui.video_id.VideoIdActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import res.R
import java.time.Duration

/** The video identification flow as the SDK starts it, against the identity server stand-in. */
@RunWith(RobolectricTestRunner::class)
class VideoIdFlowTest {
    /**
     * A new server per test instance, so sessions and accepted tokens do not carry over between
     * tests.
     */
    private val server = IdentityServerStandIn()
    private val videoId = server.add(VideoIdEndpoints(server))
    private lateinit var sdk: VideoIdSDK
    private lateinit var host: Activity
    /**
     * Kept to check the REST URL handed to the video call, which must sit under this base.
     */
    private lateinit var base: String

    @Before
    fun start() {
        base = server.start()
        System.setProperty(Endpoints.URL_PROPERTY, base)
        // The SDK is created after the URL property is set.
        sdk = VideoIdSDK.create()
        // A plain Activity is enough as host, because startAuthorization only uses it to launch
        // the picker for result.
        host = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        System.clearProperty(Endpoints.URL_PROPERTY)
        LocaleHelper.setLanguage(null)
        server.shutdown()
    }

    @Test
    fun documentCountryPermissionsAndVideoLeadToAnAuthorisedIdentification() {
        // Registers the token with the server using the default case. In this test the document
        // list shows first.
        videoId.accept("proceed-1")
        val picker = startPicker("proceed-1", "de")

        val documents = waitFor { picker.list(R.id.list) }
        // With the de language the country list shows each name twice, for example Deutschland |
        // Germany at index 1.
        assertEquals(listOf("Passport", "Identity card"), documents.texts(R.id.title))
        documents.click(0)
        val countries = waitFor { picker.list(R.id.search_results)?.takeIf { it.childCount > 0 } }
        assertEquals("Deutschland | Germany", countries.texts(R.id.country_title)[1])
        // Typing deu is meant to mark the matching text: the title's single StyleSpan must start
        // at 0, where Deutschland begins.
        picker.findViewById<EditText>(R.id.search_input)!!.setText("deu")
        idle()
        val title = countries.getChildAt(1).findViewById<TextView>(R.id.country_title)!!.text as Spanned
        assertEquals(0, title.getSpanStart(title.getSpans(0, title.length, StyleSpan::class.java).single()))
        countries.click(1)

        // Granting before the permission check starts lets it pass straight on to the video
        // screen.
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val permissions = startedFrom(picker, VideoIdPermissionsCheckActivity::class.java)
        val video = startedFrom(permissions.get(), VideoIdActivity::class.java)
        // The video screen launches the external call activity for result. That intent carries the
        // document type and the environment.
        val call = waitFor { shadowOf(video.get()).nextStartedActivityForResult }
        val session = videoId.sessions.single()
        // The server session records the language the picker was started with and document id 2,
        // and the call receives the same document type, 2.
        assertEquals("de", session.languageCode)
        assertEquals(2, session.documentId)
        assertEquals(2, call.intent.getIntExtra("eu.wellevex.sdk.videoid.INTENT_DOCUMENT_TYPE", 0))
        // The environment carries the session's video token and a REST URL made of the base URL
        // plus video/.
        val environment = call.intent.getSerializableExtra("eu.wellevex.sdk.videoid.ENVIRONMENT") as Environment
        assertEquals(session.videoToken, environment.getAuthorizationToken())
        assertEquals(base + "video/", environment.getRestURL())
        assertEquals("io.belrilix.videoid_sdk.ui.eid_ui.CustomVideoIDActivity", call.intent.component!!.className)

        // The status is set to COMPLETED before the call result comes back, so the video screen's
        // status check finds the session done and authorises it.
        session.status = "COMPLETED"
        shadowOf(video.get()).receiveResult(call.intent, Activity.RESULT_OK, null)
        waitFor { video.get().isFinishing.takeIf { it } }
        assertTrue(session.authorized)
        // Results are handed back up the chain, video to permissions and then permissions to
        // picker, and each step ends with RESULT_OK.
        assertEquals(Activity.RESULT_OK, handBack(video.get(), permissions.get()))
        assertEquals(Activity.RESULT_OK, handBack(permissions.get(), picker))
    }

    @Test
    fun refusedProceedTokenEndsTheFlowWithTheServersError() {
        val picker = startPicker("unknown", "en")
        // The server refuses the unknown token, so the picker finishes with a Server error and
        // RESULT_CANCELED.
        waitFor { picker.isFinishing.takeIf { it } }

        val error = picker.error() as VideoIdError.Server
        assertEquals("ProceedToken.Invalid", error.code)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).resultCode)
    }

    @Test
    fun unreachableServerEndsTheFlowWithANetworkError() {
        // Shutting the server down before the picker starts makes the first request fail with a
        // network error.
        server.shutdown()
        val picker = startPicker("proceed-0", "en")
        waitFor { picker.isFinishing.takeIf { it } }

        assertTrue(picker.error() is VideoIdError.Network)
    }

    @Test(expected = VideoIdError.Internal::class)
    fun blankProceedTokenStartsNothing() {
        // A token of a single space makes startAuthorization throw VideoIdError.Internal straight
        // away, before any screen starts.
        sdk.authorizationManager.startAuthorization(host, "client", "en", " ", 7)
    }

    @Test
    fun emptyDocumentListEndsTheFlowWithAnError() {
        // With no document types from the server, the picker ends with this error message.
        videoId.documentTypes = emptyList()
        videoId.accept("proceed-2")
        val picker = startPicker("proceed-2", "en")
        waitFor { picker.isFinishing.takeIf { it } }

        assertEquals("Document types not available", picker.error().message)
    }

    @Test
    fun deniedPermissionsShowTheSettingsPromptUntilTheyAreGranted() {
        // With selectDocument set to false the picker skips the document list and goes straight to
        // the permission check. No permissions are granted in this test.
        videoId.accept("proceed-3", VideoIdEndpoints.Case(selectDocument = false))
        val picker = startPicker("proceed-3", "en")
        val controller = startedFrom(waitFor { picker.takeIf { shadowOf(it).peekNextStartedActivityForResult() != null } },
            VideoIdPermissionsCheckActivity::class.java)
        val activity = controller.get()
        val request = shadowOf(activity).lastRequestedPermission
        // The runtime request asks for audio and then camera, in that order, and
        // MODIFY_AUDIO_SETTINGS is not part of it.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA), request.requestedPermissions.toList())

        // Both permissions are denied (-1 is PackageManager.PERMISSION_DENIED) while the camera
        // reports a rationale. The screen then shows the settings prompt, meaning the title and
        // the action button.
        shadowOf(activity.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(-1, -1))
        idle()
        val settings = activity.findViewById<View>(R.id.action_button)!!
        assertEquals(View.VISIBLE, settings.visibility)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.title_text)!!.visibility)
        // Cleared so that the next started activity read below is the settings intent and nothing
        // launched earlier.
        shadowOf(activity).clearNextStartedActivities()
        settings.performClick()
        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, opened.action)
        // The settings intent opens this app's details page; its package: URI carries the package
        // name.
        assertEquals(activity.packageName, opened.data!!.schemeSpecificPart)

        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        // Granting and then passing through pause, stop, restart and resume, as when coming back
        // from settings, makes the check run again and start the video screen.
        controller.pause().stop().restart().start().resume()
        val video = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(VideoIdActivity::class.java.name, video.component!!.className)
        // The video screen is started with a status request delay of 0. The -1 default would show
        // up if the extra were missing.
        assertEquals(0L, video.getLongExtra("video_status_request_delay_key", -1))
    }

    @Test
    fun cancelledVideoIsPolledReportedRetriedAndThenAuthorisedOnceCompleted() {
        val video = videoActivity("proceed-4")
        val session = videoId.sessions.single()
        val first = waitFor { shadowOf(video).nextStartedActivityForResult }

        // After a cancelled call with an error code, the video screen checks the status and
        // reports the error. By the time the retry button shows, the server has counted three
        // status checks and one error report.
        shadowOf(video).receiveResult(first.intent, Activity.RESULT_CANCELED, cancel("Connection.Lost"))
        val retry = waitFor { video.panelButton(RETRY) }
        assertEquals(3, session.statusChecks)
        assertEquals("Connection.Lost", session.errorReports.single()["code"])
        assertFalse(video.isFinishing)

        // Retry launches the same call activity again. This time the status is COMPLETED, so even
        // a cancelled result ends authorised with RESULT_OK.
        retry.performClick()
        idle()
        val second = shadowOf(video).nextStartedActivityForResult
        assertEquals(first.intent.component, second.intent.component)
        session.status = "COMPLETED"
        shadowOf(video).receiveResult(second.intent, Activity.RESULT_CANCELED, cancel("Connection.Lost"))
        waitFor { video.isFinishing.takeIf { it } }
        assertTrue(session.authorized)
        assertEquals(Activity.RESULT_OK, shadowOf(video).resultCode)
    }

    @Test
    fun videoErrorsEndTheFlowAsTheirKindTells() {
        // Connection.Lost leaves a panel with a cancel button, and pressing it ends the flow with
        // that error code.
        val video = videoActivity("proceed-5")
        val call = waitFor { shadowOf(video).nextStartedActivityForResult }
        shadowOf(video).receiveResult(call.intent, Activity.RESULT_CANCELED, cancel("Connection.Lost"))
        waitFor { video.panelButton(CANCEL) }.performClick()
        idle()
        assertEquals("Connection.Lost", video.error().code)

        val other = videoActivity("proceed-6")
        val otherCall = waitFor { shadowOf(other).nextStartedActivityForResult }
        // Document.Expired finishes the video screen without the test pressing any button, and the
        // error code is in the result.
        shadowOf(other).receiveResult(otherCall.intent, Activity.RESULT_CANCELED, cancel("Document.Expired"))
        waitFor { other.isFinishing.takeIf { it } }
        assertEquals("Document.Expired", other.error().code)

        val aborted = videoActivity("proceed-7")
        val abortedCall = waitFor { shadowOf(aborted).nextStartedActivityForResult }
        // User.Aborted ends as a plain cancel, with no result intent at all.
        shadowOf(aborted).receiveResult(abortedCall.intent, Activity.RESULT_CANCELED, cancel("User.Aborted"))
        waitFor { aborted.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(aborted).resultCode)
        assertNull(shadowOf(aborted).resultIntent)
    }

    private fun startPicker(proceedToken: String, language: String): VideoIdPickerActivity {
        sdk.authorizationManager.startAuthorization(host, "client", language, proceedToken, 7)
        // The picker is built from the intent the host recorded. Each call reads and removes one
        // recorded intent.
        val intent = shadowOf(host).nextStartedActivityForResult.intent
        return Robolectric.buildActivity(VideoIdPickerActivity::class.java, intent).setup().get()
    }

    /** The video screen, reached through the picker and the permission check (permissions granted). */
    private fun videoActivity(proceedToken: String): VideoIdActivity {
        // Accepts the token with the document list skipped and grants every permission, so the
        // picker and the permission check lead straight to the video screen.
        videoId.accept(proceedToken, VideoIdEndpoints.Case(selectDocument = false))
        grant(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS)
        val picker = startPicker(proceedToken, "en")
        // Waits until the picker has launched its next screen before reading the launch.
        waitFor { picker.takeIf { shadowOf(it).peekNextStartedActivityForResult() != null } }
        val permissions = startedFrom(picker, VideoIdPermissionsCheckActivity::class.java)
        return startedFrom(permissions.get(), VideoIdActivity::class.java).get()
    }

    private fun <T : Activity> startedFrom(activity: Activity, type: Class<T>): ActivityController<T> {
        val intent = waitFor { shadowOf(activity).nextStartedActivityForResult }.intent
        // Checks that the launched screen has the expected class, so a wrong screen fails here
        // rather than at a later step.
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup()
    }

    /** Hands [from]'s result to [to] as the result of the activity it started, and gives [to]'s result. */
    private fun handBack(from: Activity, to: Activity): Int {
        // The intent names to as context and from's class as component, the same component the
        // launch that to recorded had.
        val started = Intent(to, from.javaClass)
        shadowOf(to).receiveResult(started, shadowOf(from).resultCode, shadowOf(from).resultIntent)
        idle()
        // Returns to's own result after it has handled from's result, so chained calls can check
        // each step.
        return shadowOf(to).resultCode
    }

    /**
     * Grants on the application's shadow, so permission checks in every activity of the test see
     * the grant.
     */
    private fun grant(vararg permissions: String) =
        shadowOf(RuntimeEnvironment.getApplication() as Application).grantPermissions(*permissions)

    /**
     * Builds the data a failed call returns: the code plus a message made from it, for example
     * cancel("User.Aborted") gives the message "User.Aborted happened".
     */
    private fun cancel(code: String) = Intent()
        .putExtra("eu.wellevex.sdk.videoid.RESULT_ERROR_CODE", code)
        .putExtra("eu.wellevex.sdk.videoid.RESULT_ERROR_MESSAGE", "$code happened")

    /**
     * The cast throws if the result intent holds no error under VIDEO_ID_ERROR, which fails the
     * test.
     */
    private fun Activity.error() = shadowOf(this).resultIntent.getSerializableExtra("VIDEO_ID_ERROR") as VideoIdError

    /**
     * Null until the list is shown and has at least one row laid out, so a wait on it ends only
     * once rows exist.
     */
    private fun FragmentActivity.list(id: Int): RecyclerView? = findViewById<RecyclerView>(id)?.takeIf { it.isShown && it.childCount > 0 }

    /** The status panel's button at [index] in its layout, once the panel shows. */
    private fun Activity.panelButton(index: Int): View? =
        (findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(index)
            .takeIf { it.visibility == View.VISIBLE }

    /**
     * Reads only the rows attached to the RecyclerView: childCount counts laid-out views, not
     * adapter items.
     */
    private fun RecyclerView.texts(id: Int) = (0 until childCount).map { getChildAt(it).findViewById<TextView>(id)!!.text.toString() }

    private fun RecyclerView.click(position: Int) {
        getChildAt(position).performClick()
        // Idles after the click so the next screen or list update has run before the test goes on.
        idle()
    }

    /**
     * Moves the main looper 50 ms ahead, so work delayed up to that long also runs.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))

    private companion object {
        // Positions of the cancel and retry buttons among the status panel's children, as
        // panelButton takes them.
        const val CANCEL = 4
        const val RETRY = 5
    }
}
