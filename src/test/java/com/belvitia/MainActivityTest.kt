/*
 * Drives MainActivity under Robolectric through launch, app-to-app requests, a JavaScript answer
 * and a configuration change. A request is an explicit intent whose action comes from
 * StringDecoder, as does the allowed caller's package. start sets the calling package before setup
 * so the activity's caller check sees it. sent reads back the request events the activity posted
 * to its React context. The tests check four things: the splash delay, that requests from the
 * allowed caller reach JavaScript while others end the activity cancelled, that the JavaScript
 * answer ends it with RESULT_OK, and that a configuration change is broadcast.
 */
package com.belvitia

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import app.react.MainReactPackage
import com.belvitia.apptoapp.AppToAppModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap
import com.yourapp.MainActivityModule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import strings.StringDecoder
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The caller package that the tests treat as allowed.
     */
    private val allowedCaller = StringDecoder.decode(15048)

    /**
     * Builds an explicit intent for MainActivity with a decoded action and the given string
     * extras.
     */
    private fun request(action: Int, vararg extras: Pair<String, String>): Intent =
        Intent(StringDecoder.decode(action)).setClass(app, MainActivity::class.java).apply { extras.forEach { putExtra(it.first, it.second) } }

    /** The data of the requests that reached the JavaScript side through the activity's React context, with their callers. */
    private fun sent(activity: MainActivity) = activity.currentReactContext!!.events.map { (name, payload) ->
        assertEquals(AppToAppModule.REQUEST_EVENT, name)
        // Each event payload holds the caller and a nested data map with the request's extras.
        val entries = (payload as WritableMap).entries
        entries["caller"] to (entries["data"] as WritableMap).entries
    }

    private fun start(intent: Intent, caller: String?): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        // Set before setup, so the calling package is known when the activity handles its intent
        // during creation.
        shadowOf(controller.get()).setCallingPackage(caller)
        return controller.setup()
    }

    @Test
    fun launchHoldsTheSplashThenShowsTheContent() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = start(launch, null).get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!

        // dispatchOnPreDraw returns true when a listener cancels the draw, so true here means the
        // splash screen still holds it.
        assertTrue("the splash screen holds back the first draw", content.viewTreeObserver.dispatchOnPreDraw())
        // After 1.5 seconds of main-looper time, the splash no longer holds the draw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
        val root = content.getChildAt(0) as ViewGroup
        // The first child of the content root shows a decoded string as its text.
        assertEquals(StringDecoder.decode(15058), (root.getChildAt(0) as TextView).text)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun requestFromAnAllowedCallerReachesTheJavaScriptSideAndSoDoesTheNextOne() {
        val first = mapOf("amount" to "42.10", "reference" to "INV-2026-0007")
        // Spreads the extras map into vararg pairs for the request.
        val controller = start(request(15065, *first.toList().toTypedArray()), allowedCaller)
        val activity = controller.get()

        // The running activity is the one that the static getInstance returns.
        assertSame(activity, MainActivity.getInstance())
        assertEquals(listOf(allowedCaller to first), sent(activity))
        assertFalse(activity.isFinishing)

        // Delivers a second request to the same live activity. The activity passes it on to
        // JavaScript and makes it its current intent, and it keeps running.
        controller.newIntent(request(15069, "token" to "second"))
        assertEquals(allowedCaller to mapOf("token" to "second"), sent(activity).last())
        assertEquals("second", activity.intent.getStringExtra("token"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun requestFromAnotherCallerEndsTheActivityCancelled() {
        // An unknown calling package: the activity finishes cancelled before anything reaches
        // JavaScript.
        val controller = start(request(15065, "token" to "foreign"), "com.example.other")
        val activity = controller.get()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertEquals(emptyList<Any>(), sent(activity))
    }

    @Test
    fun javaScriptsAnswerEndsTheActivityWithTheStatus() {
        val activity = start(request(15065, "token" to "first"), allowedCaller).get()
        // The package makes a single native module, the one that JavaScript calls to answer.
        val module = MainReactPackage().createNativeModules(ReactApplicationContext(app)).single() as MainActivityModule

        // The activity's result intent carries the status as an extra under the given key.
        module.finishWithStatus("status", "confirmed")
        // Finishing goes through the main looper, so the looper is drained before the checks.
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("confirmed", shadowOf(activity).resultIntent.getStringExtra("status"))
    }

    @Test
    fun configurationChangeIsBroadcastWithTheNewConfiguration() {
        val controller = start(Intent(app, MainActivity::class.java), null)
        val config = Configuration(app.resources.configuration).apply {
            orientation = Configuration.ORIENTATION_LANDSCAPE
        }

        // Robolectric hands the new configuration to the running activity.
        controller.configurationChange(config)

        // Picks the single broadcast carrying the decoded action from all that the app sent. Its
        // configuration extra sits under another decoded key.
        val sent = shadowOf(app).broadcastIntents.single { it.action == StringDecoder.decode(15060) }
        @Suppress("DEPRECATION")
        val carried = sent.getParcelableExtra<Configuration>(StringDecoder.decode(15059))!!
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, carried.orientation)
    }
}
