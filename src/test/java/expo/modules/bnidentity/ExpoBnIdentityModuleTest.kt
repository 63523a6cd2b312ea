/*
 * Drives ExpoBnIdentityModule through an AppContext against the identity server, which has video,
 * signature and onboarding endpoints. start sets the server address and the error-key properties,
 * prepares the module and the SDK, registers the module, and resumes MainActivity as the host's
 * current activity, in that order. stop clears each of those globals. Each test calls a function
 * through call and checks the screen it started with started. It then settles the promise with
 * onActivityResult, either directly or through handBack with a real screen's result.
 */
package expo.modules.bnidentity

import android.app.Activity
import android.widget.Button
import androidx.fragment.app.FragmentActivity
import auth.SessionHolder
import base.LocaleHelper
import com.belvitia.MainActivity
import config.Endpoints
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.HostPromise
import identityserver.IdentityServerStandIn
import identityserver.OnboardingEndpoints
import identityserver.SignatureEndpoints
import identityserver.IdentityTestSupport.waitFor
import identityserver.VideoIdEndpoints
import io.belrilix.identity_sdk.IdentitySDK
import io.belrilix.onboarding_sdk.data.manager.OnboardingManager
import io.belrilix.onboarding_sdk.ui.OnboardingActivity
import io.belrilix.signature_sdk.data.manager.signature.SignatureManager
import io.belrilix.signature_sdk.ui.signature.main.SignatureActivity
import io.belrilix.videoid_sdk.ui.pickers.VideoIdPickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity.IntentForResult
import res.R
import strings.StringDecoder.decode

/**
 * The identity module as the host calls it from the JavaScript side: each function starts its SDK's screen for
 * result from the activity the host shows, and the result the host hands back settles the call's promise.
 */
@RunWith(RobolectricTestRunner::class)
class ExpoBnIdentityModuleTest {
    private val server = IdentityServerStandIn()
    private val videoId = server.add(VideoIdEndpoints(server))
    private val signature = server.add(SignatureEndpoints(server))
    /**
     * The onboarding endpoints take the video and signature ones, so those are added first.
     */
    private val onboarding = server.add(OnboardingEndpoints(server, videoId, signature))
    private val app = RuntimeEnvironment.getApplication()
    private val module = ExpoBnIdentityModule()
    private val host = AppContext(app)
    /**
     * Both are set in start; activity is the screen that every module call starts from.
     */
    private lateinit var name: String
    private lateinit var activity: Activity

    /** Each function (its name is a string-table token) and the SDK screen it starts. */
    private val video = decode(13245) to VideoIdPickerActivity::class.java
    private val sign = decode(13246) to SignatureActivity::class.java
    private val onboard = decode(13247) to OnboardingActivity::class.java

    @Before
    fun start() {
        // Set before anything else in start, and cleared in stop.
        System.setProperty(Endpoints.URL_PROPERTY, server.start())
        // The module reads each SDK's error under a hidden key: as the SDKs' caller, the test names the key each writes.
        System.setProperty("strings.13231", OnboardingManager.INTENT_RESULT_ERROR)
        System.setProperty("strings.13232", SignatureManager.INTENT_RESULT_ERROR)
        // The video key is a literal here, not a constant from a manager class.
        System.setProperty("strings.13233", "VIDEO_ID_ERROR")
        // As MainApplication.onCreate does, before the host registers the module.
        ExpoBnIdentityModule.preInitialize(app)
        // The SDKs' screens inject from each SDK's latest graph, which reads the server's address when it is made.
        IdentitySDK.create(app)
        name = host.registerModule(module).name
        // The app's own launcher intent; the !! fails setup if the app has none.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        // The module starts each SDK screen from this activity; startsThatFailRejectThePromise
        // sets it to null.
        host.currentActivity = activity
    }

    @After
    fun stop() {
        // Clears the three keys that start set, and resets the static token and language so the
        // next test begins without them.
        listOf(13231, 13232, 13233).forEach { System.clearProperty("strings.$it") }
        System.clearProperty(Endpoints.URL_PROPERTY)
        SessionHolder.setToken(null)
        LocaleHelper.setLanguage(null)
        server.shutdown()
    }

    /**
     * Each function takes the proceed token and a language code, which is always de here.
     */
    private fun call(function: Pair<String, Class<*>>, proceedToken: String) =
        host.callFunction(name, function.first, listOf(proceedToken, "de"))

    /** The SDK screen that the call started for result from the host's activity. */
    private fun started(function: Pair<String, Class<*>>, proceedToken: String): IntentForResult {
        // Taking the next started-for-result intent removes it from Robolectric's queue, so each
        // call's start is read once; it is null when nothing was started.
        val started = shadowOf(activity).nextStartedActivityForResult
        assertEquals(function.second.name, started.intent.component!!.className)
        assertEquals(proceedToken, started.intent.getStringExtra("proceed_token"))
        assertEquals("de", started.intent.getStringExtra("language_code"))
        return started
    }

    /** Hands [screen]'s result to the module as the host does with the result of what [started] started. */
    private fun handBack(started: IntentForResult, screen: Activity) =
        host.onActivityResult(activity, started.requestCode, shadowOf(screen).resultCode, shadowOf(screen).resultIntent)

    @Test
    fun eachFunctionStartsItsSdkAndResolvesWhenTheFlowEndsOk() {
        // The module uses the shared IdentitySDKManager instance, not one of its own.
        assertSame(IdentitySDKManager.instance, module.identitySDK)
        for (function in listOf(video, sign, onboard)) {
            val promise = call(function, "proceed-1")
            val started = started(function, "proceed-1")
            // The promise stays open until the host hands back a result.
            assertFalse(promise.isSettled)

            // RESULT_OK with no data is enough to resolve the promise.
            host.onActivityResult(activity, started.requestCode, Activity.RESULT_OK, null)

            assertTrue(promise.toString(), promise.isResolved)
            assertEquals(decode(13234), promise.value)
        }
    }

    @Test
    fun eachSdksErrorRejectsWithItsCodeAndMessage() {
        // Each function is paired with the key its SDK's error is stored under, as set in start,
        // and with the code it rejects with.
        for ((function, key, code) in listOf(Triple(video, 13233, "ProceedToken.Invalid"),
                Triple(sign, 13232, "ProceedToken.Invalid"), Triple(onboard, 13231, OnboardingEndpoints.PROCEED_TOKEN_INVALID))) {
            // A token the server never issued, so each SDK screen ends with an error.
            val promise = call(function, "not-issued")
            val started = started(function, "not-issued")
            @Suppress("UNCHECKED_CAST")
            val screen = Robolectric.buildActivity(function.second as Class<FragmentActivity>, started.intent).setup().get()
            // Onboarding needs its start button pressed first; takeIf yields null while the button
            // is not shown.
            if (screen is OnboardingActivity) waitFor { screen.findViewById<Button>(R.id.start_button)?.takeIf { it.isShown } }.performClick()
            waitFor { screen.isFinishing.takeIf { it } }

            handBack(started, screen)

            assertTrue(promise.toString(), promise.isRejected)
            assertEquals(code, promise.code)
            // The message is that of the Throwable the screen put in its result under that key.
            assertEquals((shadowOf(screen).resultIntent.getSerializableExtra(decode(key)) as Throwable).message, promise.message)
        }
    }

    @Test
    fun cancelWithoutAnErrorOrAnotherResultRejectsWithTheModulesOwnCode() {
        val promise = call(onboard, "proceed-2")
        val started = started(onboard, "proceed-2")
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java, started.intent).setup().get()
        // Backing out finishes the screen with no result intent, so the module has no error to
        // read.
        screen.onBackPressedDispatcher.onBackPressed()
        assertTrue(screen.isFinishing)
        assertNull(shadowOf(screen).resultIntent)

        handBack(started, screen)

        assertTrue(promise.isRejected)
        // The code and the message are the same string-table value.
        assertEquals(decode(13235), promise.code)
        assertEquals(decode(13235), promise.message)

        val other = call(sign, "proceed-3")
        // A result code that is neither OK nor canceled, with no data, rejects with yet another
        // code.
        host.onActivityResult(activity, started(sign, "proceed-3").requestCode, Activity.RESULT_FIRST_USER, null)
        assertEquals(decode(7074), other.code)
    }

    @Test
    fun aSecondCallWhileOneIsPendingTakesTheResult() {
        val first = call(video, "proceed-4")
        val firstStarted = started(video, "proceed-4")
        val second = call(sign, "proceed-5")
        val secondStarted = started(sign, "proceed-5")

        // A request code 100 above the first's belongs to neither call, so nothing settles.
        host.onActivityResult(activity, firstStarted.requestCode + 100, Activity.RESULT_OK, null)
        assertFalse("a result for a request the module did not make is not its", second.isSettled)
        host.onActivityResult(activity, secondStarted.requestCode, Activity.RESULT_OK, null)

        assertTrue(second.isResolved)
        // The second call's result does not settle the first, which stays open.
        assertFalse(first.isSettled)
    }

    @Test
    fun startsThatFailRejectThePromise() {
        // The SDK's error is no Exception: the module's catch lets it pass, and the host rejects the call with it.
        val blank = call(onboard, " ")
        // A blank token rejects at once, and no screen is started.
        assertTrue(blank.isRejected)
        assertEquals("Proceed token can't be blank", blank.message)
        assertNull(shadowOf(activity).nextStartedActivityForResult)

        host.currentActivity = null
        // With no current activity, the call rejects with its own code instead of starting
        // anything.
        val noActivity = call(video, "proceed-6")
        assertTrue(noActivity.isRejected)
        assertEquals(decode(7701), noActivity.code)
    }
}
