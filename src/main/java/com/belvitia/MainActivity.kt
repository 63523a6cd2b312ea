package com.belvitia

import strings.StringDecoder
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.os.Handler
import android.util.Log
import androidx.core.splashscreen.SplashScreen
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.belvitia.apptoapp.AppToAppModule
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import expo.modules.ReactActivityDelegateWrapper
import java.lang.ref.WeakReference

class MainActivity : ReactActivity() {
  private var splashVisible = true
  private val splashDelay = 1500

  companion object {
    private var activityRef: WeakReference<MainActivity>? = null

    fun getInstance(): MainActivity? = activityRef?.get()
  }

  /**
   * Handles an incoming intent by validating its origin and passing its data on.
   *
   * - Validates the package name of the calling app against the allowed senders.
   * - Sends the intent data to `AppToAppModule` if the package validation passes.
   * - Otherwise cancels and closes the activity.
   *
   * @param intent The `Intent` object containing the data from the calling app.
   */
  private fun handleIntent(intent: Intent?) {
    val tag = StringDecoder.decode(15046)
    try {
      // Weak, so this reference does not keep a destroyed activity alive. getInstance returns null
      // until an intent has been handled here.
      activityRef = WeakReference(this)
      if (intent != null) {
        // callingPackage is null unless the caller used startActivityForResult, so such launches
        // fall into the rejecting branch.
        val packageName = this.callingPackage
        if (packageName == StringDecoder.decode(15048) ||
          packageName == StringDecoder.decode(15049) ||
          packageName == StringDecoder.decode(15050)) {
          AppToAppModule.Companion.setCallingPackage(this.callingPackage)
          AppToAppModule.Companion.handleIntentData(this, AppToAppModule.Companion.getIntentData(intent))
          Log.d(tag, StringDecoder.decode(15052))
        } else {
          Log.w(tag, StringDecoder.decode(15051) + this.callingPackage)
          // The result must be set before finish so the caller receives RESULT_CANCELED.
          this.setResult(RESULT_CANCELED)
          this.finish()
        }
      } else {
        Log.d(tag, StringDecoder.decode(15047))
      }
    } catch (e: Exception) {
      // Failures are only logged, and the activity stays open.
      Log.d(tag, StringDecoder.decode(15053) + e.message)
    }
  }

  /**
   * Wraps the default React activity delegate with the Expo delegate wrapper.
   */
  override fun createReactActivityDelegate(): ReactActivityDelegate {
    return ReactActivityDelegateWrapper(
      this,
      true,
      com.facebook.react.defaults.DefaultReactActivityDelegate(this, getMainComponentName(), com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.getFabricEnabled())
    )
  }

  /**
   * Saves the status to an intent and finishes the activity with the result.
   *
   * @param statusName The extra key under which the status is saved.
   * @param status The status value to be saved.
   */
  fun finishWithStatus(statusName: String, status: String?) {
    val tag = StringDecoder.decode(15054)
    try {
      Log.d(tag, StringDecoder.decode(15056))
      val intent = Intent()
      intent.putExtra(statusName, status)
      // The result is set before finish so that it is delivered to the caller.
      setResult(RESULT_OK, intent)
      finish()
    } catch (e: Exception) {
      Log.d(tag, StringDecoder.decode(15057) + e.message)
    }
  }

  /**
   * Returns the main component name passed to the React activity delegate.
   */
  protected fun getMainComponentName(): String = StringDecoder.decode(15058)

  /**
   * Broadcasts the new configuration when it changes.
   */
  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)

    val intent = Intent(StringDecoder.decode(15060))
    intent.putExtra(StringDecoder.decode(15059), newConfig)
    this.sendBroadcast(intent)
  }

    override fun onCreate(savedInstanceState: Bundle?) {

    val splashScreen: SplashScreen = installSplashScreen()
    window.decorView.setBackgroundColor(0xFF35414D.toInt())
    // Keep the splash screen on screen until the delay has passed.
    splashScreen.setKeepOnScreenCondition { splashVisible }

    Handler().postDelayed({
      // After 1500 ms the splash condition turns false and the splash screen can be dismissed.
      splashVisible = false
    }, splashDelay.toLong())
    // Passing null discards the saved state, so after recreation the activity always starts fresh.
    super.onCreate(null)

    val intent1 = this.intent

    val tag = StringDecoder.decode(15062)
    Log.d(tag, StringDecoder.decode(15061) + intent1)

    val extras1 = this.intent.extras
    if (extras1 != null) {
      for (key in extras1.keySet()) {
        val value = extras1[key]
        Log.d(tag, StringDecoder.decode(15063) + key + StringDecoder.decode(15064) + value)
      }
    }

    // Only intents with this action are validated and forwarded. Other launches skip handleIntent.
    if (intent1.action == StringDecoder.decode(15065)) {
      this.handleIntent(intent1)
    }
    // Closes this instance when it is not the task root and the intent has both the given category
    // and the given action.
    if (!this.isTaskRoot && intent1.hasCategory(StringDecoder.decode(15066)) && intent1.action != null && intent1.action == StringDecoder.decode(15067)) {
      this.finish()
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    this.finish()
  }

  public override fun onNewIntent(intent: Intent) {
    super.onNewIntent(intent)

    // Replaces the stored intent so later reads of this.intent return the newest one.
    this.setIntent(intent)
    if (intent.action == StringDecoder.decode(15069)) {
      this.handleIntent(intent)
    }
  }
}
