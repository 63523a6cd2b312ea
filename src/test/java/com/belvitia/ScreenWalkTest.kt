package com.belvitia

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import auth.SessionHolder
import base.LocaleHelper
import com.github.barteksc.pdfviewer.PDFView
import config.Endpoints
import expo.modules.bnidentity.ExpoBnIdentityModule
import expo.modules.kotlin.AppContext
import identityserver.IdentityServerStandIn
import identityserver.IdentityTestSupport.pdf
import identityserver.IdentityTestSupport.waitFor
import identityserver.OnboardingEndpoints
import identityserver.SignatureEndpoints
import identityserver.VideoIdEndpoints
import io.belrilix.identity_sdk.IdentitySDK
import io.belrilix.onboarding_sdk.ui.OnboardingActivity
import io.belrilix.signature_sdk.ui.signature.main.SignatureActivity
import io.belrilix.videoid_sdk.ui.permissions.VideoIdPermissionsCheckActivity
import io.belrilix.videoid_sdk.ui.pickers.VideoIdPickerActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import res.R
import strings.StringDecoder.decode
import ui.binding.EditorBinding
import ui.binding.PdfViewerBinding
import java.io.File

/**
 * A user's walk through the screens on a phone of 360 x 740 dp, from the app's start, by touches at
 * the controls' places (the JavaScript's part, which starts the SDKs' screens, is played by calls of
 * the identity module). Each screen's views are printed with their size and place and drawn to
 * target/walk/NAME.png; a control that is 0 px, off the screen, or that a touch does not reach fails.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
class ScreenWalkTest {
    private val server = IdentityServerStandIn()
    private val videoId = server.add(VideoIdEndpoints(server))
    private val signature = server.add(SignatureEndpoints(server))
    private val onboarding = server.add(OnboardingEndpoints(server, videoId, signature))
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun stop() {
        // Resets what the walk leaves in process-wide state (the endpoint URL, the session token
        // and the language), so later tests in the same JVM start without them.
        System.clearProperty(Endpoints.URL_PROPERTY)
        SessionHolder.setToken(null)
        LocaleHelper.setLanguage(null)
        server.shutdown()
    }

    @Test
    fun eachScreenWithinReachShowsItsControlsWhereATouchReachesThem() {
        System.setProperty(Endpoints.URL_PROPERTY, server.start())
        ExpoBnIdentityModule.preInitialize(app)
        IdentitySDK.create(app)
        val host = AppContext(app)
        // The name registerModule gives back is what callFunction addresses below, and main as
        // current activity is the one the module starts SDK screens from, as started(main, ...)
        // checks.
        val module = host.registerModule(ExpoBnIdentityModule()).name
        val main = Robolectric.buildActivity(MainActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        host.currentActivity = main
        look("start", main)

        // The JavaScript starts the onboarding.
        onboarding.accept("proceed-1", OnboardingEndpoints.Case(mapOf("PRIVACY_POLICY" to pdf(1), "TERMS_AND_CONDITIONS" to pdf(2)),
            pdf(3), OnboardingEndpoints.STANDARD, false))
        // Starts onboarding under the token proceed-1 that accept registered just above.
        host.callFunction(module, decode(13247), listOf("proceed-1", "en"))
        val onboard = started(main, OnboardingActivity::class.java)
        touch(onboard, waitFor { onboard.shown(R.id.start_button) }, "welcome")
        // The lookup is null while the progress view is missing, so this waits until the view
        // exists and is hidden, not merely until it is gone.
        waitFor { onboard.findViewById<View>(R.id.progress)?.takeIf { !it.isShown } }
        // The next button is read at once, with no wait, so it must be shown as soon as the
        // progress hides.
        touch(onboard, onboard.shown(R.id.next_button)!!, "consent")
        // The document screen counts as loaded once its PDF view reports two pages.
        waitFor { (onboard.shown(R.id.pdf_view) as PDFView?)?.takeIf { it.pageCount == 2 } }
        val bar = onboard.supportFragmentManager.fragments.last().requireView().findViewById<Toolbar>(R.id.toolbar)!!
        // single() fails unless the top fragment's toolbar has exactly one ImageButton child, and
        // after touching it the test waits for the accept button.
        touch(onboard, (0 until bar.childCount).map(bar::getChildAt).filterIsInstance<ImageButton>().single(), "document")
        waitFor { onboard.shown(R.id.accept_button) }
        touch(onboard, onboard.shown(R.id.privacy_policy_check_box)!!)
        touch(onboard, onboard.shown(R.id.terms_label)!!)
        // The accept button is awaited until it is enabled, the state the test expects after the
        // two touches above; those unnamed touches skip the screen check.
        touch(onboard, waitFor { onboard.shown(R.id.accept_button)?.takeIf { it.isEnabled } }, "consent checked")

        // Onboarding ends by starting the video picker for result, and only its class is checked
        // here, because the next screen is opened again through the module.
        assertEquals(VideoIdPickerActivity::class.java.name, waitFor { shadowOf(onboard).nextStartedActivityForResult }.intent.component!!.className)

        // The JavaScript starts the video identification: a document, a country, then the permissions' check.
        videoId.accept("proceed-2")
        host.callFunction(module, decode(13245), listOf("proceed-2", "en"))
        val picker = started(main, VideoIdPickerActivity::class.java)
        // Lists fill asynchronously, so each is waited for until shown with at least one row; then
        // the first document row and the second country row are touched.
        val documents = waitFor { picker.findViewById<RecyclerView>(R.id.list)?.takeIf { it.isShown && it.childCount > 0 } }
        touch(picker, documents.getChildAt(0), "documents")
        val countries = waitFor { picker.findViewById<RecyclerView>(R.id.search_results)?.takeIf { it.isShown && it.childCount > 0 } }
        touch(picker, countries.getChildAt(1), "countries")
        // The picker, not main, starts the permissions check once a country is chosen.
        val permissions = started(picker, VideoIdPermissionsCheckActivity::class.java)
        val request = shadowOf(permissions).lastRequestedPermission
        // Answers the last permission request with -1, PackageManager.PERMISSION_DENIED, for two
        // permissions; after that the action button must open the app's details in the system
        // settings.
        permissions.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(-1, -1))
        touch(permissions, waitFor { permissions.shown(R.id.action_button) }, "permissions")
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(permissions).nextStartedActivity.action)

        // The JavaScript starts a signature: its document, then the code.
        val session = SignatureEndpoints.Session(pdf(3))
        // The token comes from the signature group for this session, whose code is typed in below.
        host.callFunction(module, decode(13246), listOf(signature.proceedToken(session), "en"))
        val sign = started(main, SignatureActivity::class.java)
        // findBinding gives the PdfViewerBinding of the PDF view's layout, and the document counts
        // as ready at three pages.
        val document = waitFor { sign.findViewById<View>(R.id.pdf_view)?.let { DataBindingUtil.findBinding<PdfViewerBinding>(it) }?.takeIf { it.pdfView.pageCount == 3 } }
        touch(sign, document.actionButton, "signature document")
        val code = waitFor { sign.findViewById<View>(R.id.label_text)?.let { DataBindingUtil.findBinding<EditorBinding>(it) } }
        code.inputText.setText(session.code)
        touch(sign, code.confirmButton, "signature code")
        // takeIf { it } is null while the activity is not finishing, so this waits until the
        // signature screen closes itself after the code.
        waitFor { sign.isFinishing.takeIf { it } }
    }

    private fun <T : Activity> started(from: Activity, type: Class<T>): T {
        // nextStartedActivityForResult takes the intent off the shadow's queue, so each call sees
        // the next screen started from that activity; the new activity is built from that same
        // intent, extras included, and run through setup.
        val intent = waitFor { shadowOf(from).nextStartedActivityForResult }.intent
        assertEquals(type.name, intent.component!!.className)
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /**
     * Null both when the view is absent and when it or an ancestor is not visible, so waitFor
     * keeps waiting in either case.
     */
    private fun Activity.shown(id: Int): View? = findViewById<View>(id)?.takeIf { it.isShown }

    /** Touches the middle of [view] as a finger would, after looking at the screen as [name] if given. */
    private fun touch(activity: Activity, view: View, name: String? = null) {
        name?.let { look(it, activity) }
        val place = place(view)
        // Fails for an empty rectangle or one not wholly inside the decor view.
        assertTrue("$view is 0 px or off the screen: $place", onScreen(activity, place))
        var reached = false
        // The listener returns false, so the view still handles the touch itself; it is only
        // called if dispatch reaches this view, so a view lying over it leaves reached false.
        view.setOnTouchListener { _, _ -> reached = true; false }
        val time = SystemClock.uptimeMillis()
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
            // Down and up share one time and are sent through the decor view at the view's centre,
            // in the window coordinates place gives.
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time, action, place.exactCenterX(), place.exactCenterY(), 0))
        }
        view.setOnTouchListener(null)
        assertTrue("a touch at $place does not reach $view", reached)
        waitFor { true }
    }

    /**
     * Needs a non-empty rectangle wholly inside the decor view: Rect(350, 100, 370, 140) fails
     * against a decor 360 px wide, as does any view of width 0.
     */
    private fun onScreen(activity: Activity, place: Rect) = !place.isEmpty &&
        Rect(0, 0, activity.window.decorView.width, activity.window.decorView.height).contains(place)

    private fun place(view: View): Rect {
        // Window coordinates match the decor view's own frame, which both onScreen and the
        // dispatch in touch use.
        val at = IntArray(2).also(view::getLocationInWindow)
        return Rect(at[0], at[1], at[0] + view.width, at[1] + view.height)
    }

    /** Prints each shown view's size and place, draws the screen to target/walk/[name].png and checks its controls and texts. */
    private fun look(name: String, activity: Activity) {
        waitFor { true }
        val root = activity.window.decorView
        println("$name (${activity.javaClass.simpleName}):")
        val faults = mutableListOf<String>()
        print(root, "  ", activity, faults)
        // createBitmap throws on a zero size, so the decor view must have been laid out by this
        // point.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File("target/walk").mkdirs()
        File("target/walk/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Comparing with an empty list makes the failure show every faulty line at once.
        assertEquals("controls that are 0 px or off the screen on $name", emptyList<String>(), faults)
    }

    private fun print(view: View, indent: String, activity: Activity, faults: MutableList<String>) {
        // isShown is false for a view with any hidden ancestor, so a hidden subtree is skipped
        // whole.
        if (!view.isShown) return
        // Views without an id carry View.NO_ID, -1, and are printed without one.
        val id = if (view.id > 0) view.resources.getResourceEntryName(view.id) else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        val place = place(view)
        val line = "${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} ${place.toShortString()}$text"
        println("$indent$line")
        // Only clickable views or views with text count as controls; a shown one that is empty or
        // not wholly on the screen is collected rather than failed at once.
        if ((view.isClickable || text.isNotEmpty()) && !onScreen(activity, place)) faults += line
        // Children follow their parent, indented two more spaces.
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ", activity, faults) }
    }
}
