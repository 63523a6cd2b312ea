/*
 * End-to-end Robolectric tests of a lite session against the server, each checking the result code
 * and extras the activity finishes with. Tests that need another server configuration replace
 * server before launching, and tearDown shuts down whichever server is current. tearDown also
 * clears the camera's scene picture and resets RxJavaPlugins, since both are global and would
 * otherwise carry into later tests. The slow-link test installs a delaying I/O scheduler, and the
 * barcode tests draw a scene for the camera.
 */
package eu.wellevex.sdklite.video

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Color
import camera.CameraStandIn
import camera.YuvImageStandIn
import com.google.gson.JsonParser
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import eu.wellevex.sdklite.video.domain.model.ReportError
import eu.wellevex.sdklite.video.ui.VideoBaseActivity
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import videoserver.VideoServerStandIn
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraStandIn::class, YuvImageStandIn::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoSessionTest {
    /**
     * When a test replaces this default, the default is never started, because starting happens in
     * started.
     */
    private var server = VideoServerStandIn(TOKEN)

    @After
    fun tearDown() {
        server.shutdown()
        CameraStandIn.scene = null
        RxJavaPlugins.reset()
    }

    @Test
    fun sessionRunsFromSettingsToCompletion() {
        cameras(2)
        val activity = launch(server)
        // Waits for the whole session, up to until's default of 120 s.
        until { activity.isFinishing }

        val (code, data) = activity.result()
        // The server's failures are the assertion message, so a failed run shows what the server
        // recorded.
        assertEquals(server.failures.toString(), Activity.RESULT_OK, code)
        assertNotNull(server.videoId)
        assertEquals(server.videoId, data.getStringExtra(VideoBaseActivity.INTENT_RESULT_OK))
        // Exactly one set of client terms, whose idType is the 7 that started puts in the intent.
        assertEquals(7, server.clientTerms.single()["idType"].asInt)
    }

    @Test
    fun framesSentAheadOfTheirBacklogOverASlowLinkCompleteTheSession() {
        cameras(2)
        val activity = launch(server)
        // The handler is installed only after the start, so only Schedulers.io() calls made from
        // here on get the delayed scheduler.
        until { server.received.any { it.findHeader("destination")!!.endsWith(".start") } }
        // A slow link: what the SDK sends leaves 300 ms after it is handed over, in order.
        val link = Schedulers.single()
        // Schedulers.single() is one thread, so every delayed task runs in the order it was handed
        // over.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.from { link.scheduleDirect(it, 300, TimeUnit.MILLISECONDS) } }
        until { activity.isFinishing }

        val indices = server.received.filter { it.findHeader("destination") == "/videoId.frame" }
            .map { JsonParser.parseString(it.payload).asJsonObject["index"].asInt }
        // At least one frame index is lower than the one before it, for example 4 then 2, which
        // shows later frames went out ahead of earlier ones; the session still ends OK.
        assertTrue(indices.toString(), indices.zipWithNext().any { (before, after) -> after < before })
        assertEquals(server.failures.toString(), Activity.RESULT_OK, activity.result().first)
    }

    @Test
    fun attendedSessionEndsWithAnErrorOnTheLiteSdk() {
        // An Attended process, which the lite SDK ends with WEB_RTC_NOT_AVAILABLE within a 30 s
        // deadline.
        server = VideoServerStandIn(TOKEN, process = "Attended")
        cameras(2)
        val activity = launch(server)
        until(30) { activity.isFinishing }

        val (code, data) = activity.result()
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(ReportError.WEB_RTC_NOT_AVAILABLE.error, data.getStringExtra(VideoBaseActivity.INTENT_RESULT_ERROR_CODE))
    }

    @Test
    fun scanFrameRequestIsAnsweredWithTheDecodedBarcode() = scanAnswersTheBarcode(backOrientation = 0)

    /** A camera mounted turned a quarter, as most back cameras are, gives pictures on their side. */
    @Test
    fun scanFromATurnedCameraIsAnsweredWithTheDecodedBarcode() = scanAnswersTheBarcode(backOrientation = 90)

    /**
     * Draws a QR code into the camera's scene, asks for a scan, and checks the decoded text in the
     * session's answer.
     */
    private fun scanAnswersTheBarcode(backOrientation: Int) {
        server = VideoServerStandIn(TOKEN, framesPerScan = Int.MAX_VALUE)
        val matrix = QRCodeWriter().encode("P<ESPDOCUMENT42", BarcodeFormat.QR_CODE, 300, 300)
        // The 300x300 code sits at (170, 30) in a 640x360 picture. It is centred, since
        // (640-300)/2 = 170 and (360-300)/2 = 30, and 640x360 is the smaller preview size that
        // cameras sets.
        CameraStandIn.scene = Bitmap.createBitmap(640, 360, Bitmap.Config.ARGB_8888).apply {
            eraseColor(Color.WHITE)
            for (x in 0 until 300) for (y in 0 until 300) if (matrix[x, y]) setPixel(170 + x, 30 + y, Color.BLACK)
        }
        cameras(2, backOrientation)
        launch(server)
        until { server.received.any { it.findHeader("destination")!!.endsWith(".start") } }

        // Asks for frames 640 wide at quality 90, scanning for a QR_CODE feature with interval 100
        // and up to 100 attempts.
        server.sendEvent("ScanFrame.Requested", mapOf(
            "width" to 640, "quality" to 90,
            "scan" to mapOf("interval" to 100, "attempts" to 100, "features" to mapOf("code" to mapOf("type" to "QR_CODE")))
        ))
        var control: String? = null
        // Captures the payload of the first /videoId.control frame. Because also returns the
        // frame, the loop ends once such a frame exists.
        until { server.received.firstOrNull { it.findHeader("destination") == "/videoId.control" }?.also { control = it.payload } != null }

        val response = JsonParser.parseString(control).asJsonObject["data"].asJsonObject["response"].asJsonObject
        assertTrue(response.toString(), response["success"].asBoolean)
        // The decoded text sits under result.scans.features.code, next to the barcode type.
        val feature = response["result"].asJsonObject["scans"].asJsonObject["features"].asJsonObject["code"].asJsonObject
        assertEquals("QR_CODE", feature["type"].asString)
        assertEquals("P<ESPDOCUMENT42", feature["data"].asJsonObject["decoded"].asString)
    }

    @Test
    fun lostConnectionEndsTheSessionWithItsError() {
        server = VideoServerStandIn(TOKEN, framesPerScan = Int.MAX_VALUE)
        cameras(2)
        val activity = launch(server)
        until { server.received.any { it.findHeader("destination")!!.endsWith(".start") } }

        // The server drops the connection after the session has started.
        server.dropConnection()
        until { activity.isFinishing }

        val (code, data) = activity.result()
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(ReportError.CONNECTION_LOST.error, data.getStringExtra(VideoBaseActivity.INTENT_RESULT_ERROR_CODE))
    }

    @Test
    fun cameraThatFailsTheRequirementsEndsTheSessionBeforeConnecting() {
        // With only a back camera, the session's camera requirements fail.
        cameras(1)
        val activity = launch(server)
        until { activity.isFinishing }

        val (code, data) = activity.result()
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(ReportError.CAMERA_REQUIREMENTS_NOT_SATISFIED.error, data.getStringExtra(VideoBaseActivity.INTENT_RESULT_ERROR_CODE))
        // Nothing reached the server's socket before the session ended.
        assertTrue(server.received.isEmpty())
        // The error report can arrive after the activity finishes, so it is waited for separately.
        until { server.errorReports.isNotEmpty() }
    }
}
