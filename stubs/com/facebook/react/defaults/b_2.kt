package com.facebook.react.defaults

import android.app.Activity
import com.facebook.react.t_2

/** Stand-in for React Native's DefaultReactActivityDelegate: the activity delegate, with Fabric on or off. */
open class b_2(activity: Activity, mainComponentName: String, val fabricEnabled: Boolean) :
    t_2(activity, mainComponentName)
