package com.facebook.react

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.facebook.react.bridge.ReactContext

/**
 * Stand-in for React Native's activity (ReactActivity), the host that the app's JavaScript runs in; React
 * Native is not rebuilt here. A real AppCompat activity: it makes its delegate with [createReactActivityDelegate] and hands it the
 * activity's creation and end.
 */
abstract class ReactActivity : AppCompatActivity() {
    private val delegate: ReactActivityDelegate = createReactActivityDelegate()

    /** The context of the React Native instance that runs the JavaScript app (see ReactContext). */
    val currentReactContext: ReactContext? by lazy { ReactContext(applicationContext) }

    /** Makes the delegate that loads the JavaScript app into this activity. */
    protected abstract fun createReactActivityDelegate(): ReactActivityDelegate

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        delegate.onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        delegate.onDestroy()
    }

    public override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
    }
}
