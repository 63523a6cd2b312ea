package com.facebook.react.defaults

import android.app.Application
import com.facebook.react.ReactNativeHost

/** Stand-in for React Native's DefaultReactNativeHost: the host, with the new architecture and Hermes settings. */
abstract class DefaultReactNativeHost(application: Application) : ReactNativeHost(application) {
    open val isNewArchEnabled: Boolean
        get() = false

    open val isHermesEnabled: Boolean
        get() = true
}
