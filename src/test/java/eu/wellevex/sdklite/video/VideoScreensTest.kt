/*
 * Robolectric tests of the session screens. Each test starts a session against the server and
 * waits until the session has sent its .start message. It then pushes events from the server and
 * checks what the screens show and what the session sends back. Notifications go in as
 * Notification.Show events through notify, and acknowledgements are read from the frames the
 * server received. The server is built with Int.MAX_VALUE frames per scan, a count these tests
 * never reach.
 */
package eu.wellevex.sdklite.video

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import camera.CameraStandIn
import camera.YuvImageStandIn
import com.chaos.view.PinView
import com.google.gson.JsonParser
import eu.wellevex.sdklite.video.domain.model.ReportError
import eu.wellevex.sdklite.video.ui.VideoBaseActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import videoserver.VideoServerStandIn

/**
 * Runs with the listed shadow classes and native graphics, so views and bitmaps are drawn with
 * real pixels.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CameraStandIn::class, YuvImageStandIn::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class VideoScreensTest {
    private val server = VideoServerStandIn(TOKEN, framesPerScan = Int.MAX_VALUE)

    /**
     * Shuts the server down after each test, whether it passed or not.
     */
    @After
    fun tearDown() = server.shutdown()

    private fun startedSession(): LiteSessionActivity {
        cameras(2)
        val activity = launch(server)
        // Each test's events come after the session has started. Every received frame must carry a
        // destination, or the !! throws.
        until { server.received.any { it.findHeader("destination")!!.endsWith(".start") } }
        return activity
    }

    /**
     * Wraps the fields as the notification object of the event's data: notify("name" to "X") sends
     * {"notification":{"name":"X"}}.
     */
    private fun notify(vararg fields: Pair<String, Any>) =
        server.sendEvent("Notification.Show", mapOf("notification" to mapOf(*fields)))

    /** The acknowledgement the session sent, once the screen has sent it. */
    private fun acknowledgement(): String? {
        until { server.received.any { it.findHeader("destination")!!.endsWith(".ack") } }
        // Only the first .ack frame counts; any later ones are ignored.
        return server.received.first { it.findHeader("destination")!!.endsWith(".ack") }.payload
    }

    /**
     * A missing view fails the test at once through the !!.
     */
    private fun <T : View> Activity.view(id: Int): T = findViewById<T>(id)!!

    @Test
    fun feedbackNotificationIsShownAndAcknowledgedWhenDismissed() {
        val activity = startedSession()
        notify(
            "name" to "Document.Help", "type" to "IMAGE", "action" to "FEEDBACK", "title" to "Front side",
            "message" to mapOf("text" to "Show the front of the document", "action" to "Got it")
        )
        // Uses findViewById with ?. because the notification's views do not exist until it
        // arrives.
        until { activity.findViewById<Button>(R.id.notificationCloseButton)?.isShown == true }
        assertEquals("Show the front of the document", activity.view<TextView>(R.id.notificationTextView).text.toString())
        // The button text comes from the message's action field.
        assertEquals("Got it", activity.view<Button>(R.id.notificationCloseButton).text.toString())

        activity.view<Button>(R.id.notificationCloseButton).performClick()
        // Dismissing sends an empty JSON object as the acknowledgement, and the notification's
        // fragment is then popped from the back stack.
        assertEquals("{}", acknowledgement())
        until { activity.supportFragmentManager.backStackEntryCount == 0 }
    }

    @Test
    fun notificationArrivingWhileTheScreenIsStoppedShowsOnReturn() {
        cameras(2)
        val controller = started(server)
        until { server.received.any { it.findHeader("destination")!!.endsWith(".start") } }
        // State is saved before stop, in the lifecycle's order, so the notification arrives while
        // the activity is stopped with its state saved.
        controller.pause().saveInstanceState(Bundle()).stop()

        notify("name" to "Document.Help", "type" to "IMAGE", "action" to "FEEDBACK", "message" to mapOf("text" to "Show the front", "action" to "Got it"))
        // The notification still becomes one back-stack entry while stopped, and it shows once the
        // activity is started and resumed again.
        until { controller.get().supportFragmentManager.backStackEntryCount == 1 }
        controller.start().resume()
        until { controller.get().findViewById<Button>(R.id.notificationCloseButton)?.isShown == true }
    }

    @Test
    fun pinEnteredIsSentAsTheAcknowledgement() {
        val activity = startedSession()
        // With ack true and a NUMBER input of length 4, the notification asks for a PIN; the
        // length sets the PinView's cell count.
        notify(
            "name" to "Otp.Validate", "type" to "IMAGE", "action" to "INPUT", "ack" to true,
            "input" to mapOf("length" to 4, "type" to "NUMBER"), "message" to mapOf("text" to "Enter the code we sent")
        )
        until { activity.findViewById<PinView>(R.id.pinView)?.isShown == true }
        assertEquals(4, activity.view<PinView>(R.id.pinView).itemCount)

        // Filling all four cells sends the acknowledgement, and its data field carries the entered
        // digits.
        activity.view<PinView>(R.id.pinView).setText("4821")
        assertEquals("4821", JsonParser.parseString(acknowledgement()).asJsonObject["data"].asString)
    }

    @Test
    fun overlayShowsRegionDetectionLabelAndTick() {
        val activity = startedSession()
        // Waits for roiView before sending any detection.
        until { activity.view<View>(R.id.roiView).visibility == View.VISIBLE }

        val corner = { x: Int, y: Int -> mapOf("x" to x, "y" to y) }
        // A rectangle 240 by 140 inside a 320x180 image, with fitness Ok, brings up scanningView.
        server.sendEvent("RectDetection.Attempted", mapOf(
            "coordinates" to mapOf("p1" to corner(40, 20), "p2" to corner(280, 20), "p3" to corner(280, 160), "p4" to corner(40, 160)),
            "imageSize" to mapOf("width" to 320, "height" to 180), "fitness" to "Ok"
        ))
        until { activity.view<View>(R.id.scanningView).visibility == View.VISIBLE }

        // A TEXT WARNING notification shows its text in notificationLabel.
        notify("name" to "Document.Closer", "type" to "TEXT", "action" to "WARNING", "message" to mapOf("text" to "Move closer"))
        until { activity.view<TextView>(R.id.notificationLabel).text.toString() == "Move closer" }

        // The tick takes over from the region frame, which becomes INVISIBLE rather than GONE, so
        // it keeps its space in the layout.
        notify("name" to "Action.WellDone", "type" to "TEXT", "action" to "INFO", "ack" to true)
        until { activity.view<View>(R.id.tickView).visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, activity.view<View>(R.id.roiView).visibility)
    }

    @Test
    fun closedSessionReturnsTheErrorExtras() {
        val activity = startedSession()
        activity.view<View>(R.id.closeButton).performClick()

        // The result is read right after the click with no waiting, so the click itself must set
        // it.
        val (code, data) = activity.result()
        assertEquals(Activity.RESULT_CANCELED, code)
        assertEquals(ReportError.USER_ABORTED.error, data.getStringExtra(VideoBaseActivity.INTENT_RESULT_ERROR_CODE))
        assertEquals("User.Aborted", data.getStringExtra(VideoBaseActivity.INTENT_RESULT_ERROR_MESSAGE))
    }
}
