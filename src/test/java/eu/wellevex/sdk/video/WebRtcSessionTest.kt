package eu.wellevex.sdk.video

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import camera.CameraStandIn
import camera.YuvImageStandIn
import eu.wellevex.sdk.videoid.VideoIDActivity
import eu.wellevex.sdklite.video.R
import eu.wellevex.sdklite.video.Resources
import eu.wellevex.sdklite.video.TOKEN
import eu.wellevex.sdklite.video.cameras
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.domain.model.ReportError
import eu.wellevex.sdklite.video.result
import eu.wellevex.sdklite.video.ui.VideoBaseActivity
import eu.wellevex.sdklite.video.until
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import videoserver.VideoServerStandIn

/** VideoIDActivity's sessions over WebRTC (the stand-in engine of stubs/webrtc) with the loopback video server. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraStandIn::class, YuvImageStandIn::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WebRtcSessionTest {
    private var server = VideoServerStandIn(TOKEN, adhoc = false)

    @After
    fun tearDown() {
        server.shutdown()
    }

    /** A phone's two cameras: the back one mounted at 90 degrees, the front one at 270. */
    private fun launch(): VideoIDActivity {
        cameras(2, backOrientation = 90, frontOrientation = 270)
        val intent = Intent(RuntimeEnvironment.getApplication(), VideoIDActivity::class.java)
            .putExtra(VideoBaseActivity.INTENT_ENVIRONMENT, Environment(server.start(), TOKEN))
            .putExtra(VideoBaseActivity.INTENT_LANGUAGE, "en")
            .putExtra(VideoIDActivity.INTENT_DOCUMENT_TYPE, 7)
        return Robolectric.buildActivity(VideoIDActivity::class.java, intent).setup().get()
    }

    @Test
    fun sessionRunsFromOfferToCompletion() {
        val activity = launch()
        until(60) { activity.isFinishing }

        val (code, data) = activity.result()
        assertEquals(server.failures.toString(), Activity.RESULT_OK, code)
        assertEquals(server.videoId, data.getStringExtra(VideoBaseActivity.INTENT_RESULT_OK))
        assertEquals(listOf("VP8", "OPUS"), server.codecs)
        assertTrue(server.stats.toString(), server.stats.any { it["framesSent"].asLong > 0 })
        // The document on the back camera, then the face on the front one.
        assertEquals(listOf(90, 270), server.rotations)
    }

    @Test
    fun agentCallShowsTheAgentAndSwitchesToTheBackCameraForTheDocument() {
        server = VideoServerStandIn(TOKEN, adhoc = false, process = "Attended", framesPerScan = 10)
        val activity = launch()
        until(60) { server.scans.get() == 2 }
        server.complete()
        until { activity.isFinishing }

        assertEquals(server.failures.toString(), Activity.RESULT_OK, activity.result().first)
        // The loader that waited for the agent went when the agent's video came.
        assertEquals(View.INVISIBLE, activity.findViewById<View>(Resources.Ids.loader_group)!!.visibility)
        // The call starts on the front camera; the document is on the back one, the face on the front.
        assertEquals(listOf(90, 270), server.rotations.takeLast(2))
    }

    @Test
    fun answerThePeerConnectionRefusesEndsTheSessionWithTheWebRtcError() {
        val activity = launch()
        until { server.answer != null }
        // The same answer again, once the connection is stable: WebRTC refuses it.
        server.sendEvent("SdpAnswer.Generated", server.answer)
        until { activity.isFinishing }

        val (code, data) = activity.result()
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(ReportError.WEB_RTC_NOT_AVAILABLE.error, data.getStringExtra(VideoBaseActivity.INTENT_RESULT_ERROR_CODE))
        assertTrue(data.getStringExtra(VideoBaseActivity.INTENT_RESULT_ERROR_MESSAGE)!!.endsWith("[PEER]"))
    }

    @Test
    fun faceBoxIsDrawnOverTheMirroredFace() {
        server = VideoServerStandIn(TOKEN, adhoc = false, framesPerScan = Int.MAX_VALUE)
        val activity = launch()
        val resumes = { server.received.count { it.findHeader("destination")!!.endsWith(".resume") } }
        until { resumes() == 1 }
        server.sendEvent("Document.Scanned", null)
        until { resumes() == 2 }

        // A face at x 20..100 of a picture that the screen shows unscaled, seen by the front camera.
        val corner = { x: Int, y: Int -> mapOf("x" to x, "y" to y) }
        server.sendEvent("FaceDetection.Attempted", mapOf(
            "coordinates" to mapOf("p1" to corner(20, 40), "p2" to corner(100, 40), "p3" to corner(100, 140), "p4" to corner(20, 140)),
            "imageSize" to mapOf("width" to 470, "height" to 320), "fitness" to "Ok"
        ))
        val box = activity.findViewById<View>(R.id.faceDetectionView)!!
        until { box.visibility == View.VISIBLE && box.animation == null }
        assertEquals((box.parent as View).width - 100, (box.layoutParams as ViewGroup.MarginLayoutParams).leftMargin)
    }
}
