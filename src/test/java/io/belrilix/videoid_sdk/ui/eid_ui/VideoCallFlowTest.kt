/*
 * Runs the video identification through its call screen under Robolectric, with native graphics
 * and camera shadows. The test walks the SDK's screens to the video screen, then builds the
 * CustomVideoIDActivity that screen launched. The identity server hands out the video server's URL
 * and the session's video token. The VideoServerStandIn counts scans, records camera rotations and
 * received messages, and can push events to the call. Tests wait with until, then pass the call's
 * result back to the video screen by hand with the launch intent kept in launched.
 */
package io.belrilix.videoid_sdk.ui.eid_ui

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import camera.CameraStandIn
import camera.YuvImageStandIn
import com.google.gson.JsonParser
import config.Endpoints
import eu.wellevex.sdklite.video.R
import eu.wellevex.sdklite.video.cameras
import eu.wellevex.sdklite.video.result
import eu.wellevex.sdklite.video.until
import identityserver.IdentityServerStandIn
import identityserver.VideoIdEndpoints
import io.belrilix.videoid_sdk.client.VideoIdSDK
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import videoserver.VideoServerStandIn

/**
 * The video identification flow as the SDK starts it, through its video call (CustomVideoIDActivity
 * on the WebRTC path, with an agent) against the identity and video server stand-ins.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraStandIn::class, YuvImageStandIn::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoCallFlowTest {
    private val identity = IdentityServerStandIn()
    private val endpoints = identity.add(VideoIdEndpoints(identity))
    /**
     * Set up for an attended process with ten frames per scan. Tests wait on its scans counter to
     * know how far the call has got.
     */
    private val video = VideoServerStandIn("", adhoc = false, process = "Attended", framesPerScan = 10)
    /**
     * The intent of the last screen launched for result. The call's result is handed back to the
     * video screen with it.
     */
    private var launched: Intent? = null

    @Before
    fun start() {
        System.setProperty(Endpoints.URL_PROPERTY, identity.start())
        // The identity endpoints tell the SDK where the video server is, so this is set before any
        // session is created.
        endpoints.videoServerUrl = video.start().toString()
    }

    @After
    fun stop() {
        System.clearProperty(Endpoints.URL_PROPERTY)
        identity.shutdown()
        video.shutdown()
    }

    /** The SDK's screens up to the video screen, which has launched the call; the call is built. */
    private fun call(): Pair<VideoIdActivity, CustomVideoIDActivity> {
        // Two cameras, the back one at 90 degrees and the front one at 270, so the rotations the
        // video server records show which camera streams.
        cameras(2, backOrientation = 90, frontOrientation = 270)
        endpoints.accept("proceed", VideoIdEndpoints.Case(selectDocument = false))
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        VideoIdSDK.create().authorizationManager.startAuthorization(host, "client", "en", "proceed", 7)
        val picker = started(host, VideoIdPickerActivity::class.java)
        val permissions = started(picker, VideoIdPermissionsCheckActivity::class.java)
        val screen = started(permissions, VideoIdActivity::class.java)
        // The video token exists only once the session has been created, and it is given to the
        // video server before the call activity is built.
        video.token = endpoints.sessions.single().videoToken!!
        return screen to started(screen, CustomVideoIDActivity::class.java)
    }

    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        // Stores the launched intent as a side effect, and the condition turns true once the
        // screen has started something.
        until { shadowOf(from).nextStartedActivityForResult?.also { launched = it.intent } != null }
        assertEquals(type.name, launched!!.component!!.className)
        return Robolectric.buildActivity(type, launched).setup().get()
    }

    @Test
    fun identificationRunsThroughTheVideoCallToItsAuthorisedResult() {
        val (screen, call) = call()
        // Waits, with a longer limit than the default, until the video server has counted two
        // scans.
        until(60) { video.scans.get() == 2 }

        // The face is done with the agent there: the rotate button shows and turns to the back camera.
        val rotate = (call.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).let { root ->
            (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<Button>().single()
        }
        until { rotate.visibility == View.VISIBLE }
        // The front camera, at 270, streams before the press, and after the press the last
        // rotation becomes 90, the back camera.
        assertEquals(270, video.rotations.last())
        rotate.performClick()
        until { video.rotations.last() == 90 }

        // Completing on the video server makes the call finish. The session is then marked
        // COMPLETED so the video screen's status check authorises it.
        video.complete()
        until { call.isFinishing }
        endpoints.sessions.single().status = "COMPLETED"
        val (code, data) = call.result()
        assertEquals(Activity.RESULT_OK, code)
        // The call's result code and data reach the video screen as the result of the launch kept
        // in launched.
        shadowOf(screen).receiveResult(launched, code, data)
        until { screen.isFinishing }
        assertTrue(endpoints.sessions.single().authorized)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
    }

    @Test
    fun helpNotificationShowsItsImageAndThePhoneRequestIsAnsweredWithTheNumber() {
        val (_, call) = call()
        until(60) { video.scans.get() == 1 }

        // An informational image notification makes the notification image view show.
        video.sendEvent("Notification.Show", mapOf("notification" to mapOf(
            "name" to "Face.Help", "type" to "IMAGE", "action" to "INFO", "message" to mapOf("text" to "Look at the camera"))))
        until { call.findViewById<View>(R.id.notificationImageView)?.isShown == true }

        // A phone request that asks for an acknowledgement makes the call fill +34600111222 into
        // the pin input without the test typing it.
        video.sendEvent("Notification.Show", mapOf("notification" to mapOf(
            "name" to "Phone.Request", "type" to "IMAGE", "action" to "INPUT", "ack" to true,
            "message" to mapOf("text" to "Confirm your phone", "action" to "Confirm"))))
        val input = res.R.id.pin_input
        until { call.findViewById<EditText>(input)?.text?.toString() == "+34600111222" }
        call.findViewById<Button>(res.R.id.submit_button)!!.performClick()
        // Submitting sends a message to a destination ending in .ack, and its JSON data field
        // holds the same number.
        until { video.received.any { it.findHeader("destination")!!.endsWith(".ack") } }
        val ack = video.received.first { it.findHeader("destination")!!.endsWith(".ack") }.payload
        assertEquals("+34600111222", JsonParser.parseString(ack).asJsonObject["data"].asString)
    }

    @Test
    fun backPressInTheCallEndsTheIdentificationAsACancel() {
        val (screen, call) = call()
        // Waits for the call's start message, so the back press arrives while the call is under
        // way.
        until { video.received.any { it.findHeader("destination")!!.endsWith(".start") } }

        // A back press ends the call. The video screen then finishes with RESULT_CANCELED and no
        // result intent.
        call.onBackPressed()
        val (code, data) = call.result()
        shadowOf(screen).receiveResult(launched, code, data)
        until { screen.isFinishing }
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).resultCode)
        assertNull(shadowOf(screen).resultIntent)
    }
}
