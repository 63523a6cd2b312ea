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
    private val allowedCaller = StringDecoder.decode(15048)

    private fun request(action: Int, key: String, value: String): Intent =
        Intent(StringDecoder.decode(action)).setClass(app, MainActivity::class.java).putExtra(key, value)

    private fun start(intent: Intent, caller: String?): ActivityController<MainActivity> {
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent)
        shadowOf(controller.get()).setCallingPackage(caller)
        return controller.setup()
    }

    @Test
    fun launchHoldsTheSplashThenShowsTheContent() {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(MainActivity::class.java.name, launch.component!!.className)
        val activity = start(launch, null).get()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!

        assertTrue("the splash screen holds back the first draw", content.viewTreeObserver.dispatchOnPreDraw())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
        val root = content.getChildAt(0) as ViewGroup
        assertEquals(StringDecoder.decode(15058), (root.getChildAt(0) as TextView).text)
        assertFalse(activity.isFinishing)
    }

    @Test
    fun requestFromAnAllowedCallerReachesAppToAppModuleAndSoDoesTheNextOne() {
        val controller = start(request(15065, "token", "first"), allowedCaller)
        val activity = controller.get()

        assertSame(activity, MainActivity.getInstance())
        assertEquals(allowedCaller, AppToAppModule.caller)
        assertEquals(mapOf("token" to "first"), AppToAppModule.request)
        assertFalse(activity.isFinishing)

        controller.newIntent(request(15069, "token", "second"))
        assertEquals(mapOf("token" to "second"), AppToAppModule.request)
        assertEquals("second", activity.intent.getStringExtra("token"))
        assertFalse(activity.isFinishing)
    }

    @Test
    fun requestFromAnotherCallerEndsTheActivityCancelled() {
        val controller = start(request(15065, "token", "foreign"), "com.example.other")
        val activity = controller.get()

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        assertTrue(AppToAppModule.request != mapOf("token" to "foreign"))
    }

    @Test
    fun javaScriptsAnswerEndsTheActivityWithTheStatus() {
        val activity = start(request(15065, "token", "first"), allowedCaller).get()
        val module = MainReactPackage().createNativeModules(ReactApplicationContext(app)).single() as MainActivityModule

        module.finishWithStatus("status", "confirmed")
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

        controller.configurationChange(config)

        val sent = shadowOf(app).broadcastIntents.single { it.action == StringDecoder.decode(15060) }
        @Suppress("DEPRECATION")
        val carried = sent.getParcelableExtra<Configuration>(StringDecoder.decode(15059))!!
        assertEquals(Configuration.ORIENTATION_LANDSCAPE, carried.orientation)
    }
}
