package com.facebook.react

import android.app.Activity
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.TextView

/**
 * Stand-in for React Native's ReactActivityDelegate. React Native is not rebuilt here, so no JavaScript
 * runs: the root view it sets as the activity's content names the main component that the JavaScript
 * app would render there.
 */
open class ReactActivityDelegate(private val activity: Activity, private val mainComponentName: String?) {
    private var rootView: FrameLayout? = null

    open fun onCreate(savedInstanceState: Bundle?) {
        val root = FrameLayout(activity)
        root.addView(TextView(activity).apply { text = mainComponentName })
        rootView = root
        activity.setContentView(root)
    }

    open fun onDestroy() {
        rootView?.removeAllViews()
        rootView = null
    }
}
