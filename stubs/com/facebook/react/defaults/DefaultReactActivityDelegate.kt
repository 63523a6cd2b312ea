package com.facebook.react.defaults

import android.app.Activity
import com.facebook.react.ReactActivityDelegate

/** Stand-in for React Native's DefaultReactActivityDelegate: the activity delegate, with Fabric on or off. */
open class DefaultReactActivityDelegate(activity: Activity, mainComponentName: String, val fabricEnabled: Boolean) :
    ReactActivityDelegate(activity, mainComponentName)
