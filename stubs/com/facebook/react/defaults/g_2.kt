package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.M_2

/** Stand-in for React Native's DefaultReactNativeHost: the host, with the new architecture and Hermes settings. */
abstract class g_2(application: Application) : M_2(application) {
    open val isNewArchEnabled: Boolean
        get() = false

    open val isHermesEnabled: Boolean
        get() = true
}
