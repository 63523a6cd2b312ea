/*
 * Test helpers that put a lite video session on a Robolectric device. cameras sets up the device's
 * cameras, a fixed device id and the permissions. started builds LiteSessionActivity from an
 * intent naming the server's address, TOKEN, the language and the document type, and launch
 * returns the resumed activity. until then pumps the main looper while the session talks to the
 * server, and result reads back what the finished activity returned. The tests call cameras before
 * started or launch, so the session starts on the device they describe.
 */
package eu.wellevex.sdklite.video

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.hardware.Camera
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import eu.wellevex.sdk.videoid.VideoIDActivity
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.ui.VideoBaseActivity
import eu.wellevex.sdklite.video.ui.VideoLiteActivity
import org.junit.Assert.fail
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowCamera
import videoserver.VideoServerStandIn

/**
 * Given both to the server and, through Environment, to the session, so the two agree on the
 * token.
 */
const val TOKEN = "session-token"

/** The app's part around the lite SDK: the document type and the kind of session, from the intent. */
class LiteSessionActivity : VideoLiteActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setIntentProperties()
        // This is -1 when the intent has no such extra; started puts 7, which VideoSessionTest
        // sees reach the server as idType.
        docucmentType = intent.getIntExtra(VideoIDActivity.INTENT_DOCUMENT_TYPE, -1)
        videoService = VideoService.VIDEO_SCAN
        // Runs after the fields are set, so the base class's onCreate already finds them.
        super.onCreate(savedInstanceState)
    }
}

/**
 * A device with the given cameras (back first), their sizes as the test gives them, mounted at the
 * given orientations.
 */
fun cameras(count: Int, backOrientation: Int = 0, frontOrientation: Int = 0) {
    // Camera 0 faces back and every later id faces front, so cameras(1) gives a device with no
    // front camera.
    for (id in 0 until count) {
        ShadowCamera.addCameraInfo(id, Camera.CameraInfo().apply {
            facing = if (id == 0) Camera.CameraInfo.CAMERA_FACING_BACK else Camera.CameraInfo.CAMERA_FACING_FRONT
            orientation = if (id == 0) backOrientation else frontOrientation
        })
        // Opened only to set its parameters, then released so the session can open it again.
        // Previews come at 640x360 or 1280x720.
        val camera = Camera.open(id)
        camera.parameters = camera.parameters.apply {
            set("preview-size-values", "640x360,1280x720")
            set("picture-size-values", "1280x720")
            set("focus-mode-values", "auto,continuous-picture")
        }
        camera.release()
    }
    // A fixed device id, so every run reads the same value.
    Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "0123456789abcdef")
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
        Manifest.permission.CAMERA, Manifest.permission.MODIFY_AUDIO_SETTINGS, Manifest.permission.RECORD_AUDIO, Manifest.permission.INTERNET
    )
}

fun launch(server: VideoServerStandIn): LiteSessionActivity = started(server).get()

/**
 * Returns the controller rather than the activity, so a test can move it through pause, stop and
 * resume; setup has already taken it to resumed.
 */
fun started(server: VideoServerStandIn): ActivityController<LiteSessionActivity> {
    // server.start() gives the URL that Environment also derives the socket address from.
    val intent = Intent(RuntimeEnvironment.getApplication(), LiteSessionActivity::class.java)
        .putExtra(VideoBaseActivity.INTENT_ENVIRONMENT, Environment(server.start(), TOKEN))
        .putExtra(VideoBaseActivity.INTENT_LANGUAGE, "en")
        .putExtra(VideoIDActivity.INTENT_DOCUMENT_TYPE, 7)
    return Robolectric.buildActivity(LiteSessionActivity::class.java, intent).setup()
}

/** Runs the main looper until the condition holds. */
fun until(seconds: Int = 120, condition: () -> Boolean) {
    // A wall-clock deadline: the default of 120 gives 120000 ms.
    val end = System.currentTimeMillis() + seconds * 1000L
    while (!condition()) {
        // Each round advances the main looper's clock by 50 ms, running posted and delayed work.
        // The 10 ms sleep gives the server and background threads real time. A condition that
        // already holds returns at once, without idling.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
        if (System.currentTimeMillis() > end) fail("Timed out")
        Thread.sleep(10)
    }
}

/**
 * Paired so callers can destructure it as (code, data); data is null when the activity set no
 * result intent.
 */
fun Activity.result() = shadowOf(this).resultCode to shadowOf(this).resultIntent
