package io.rado.backgroundcolor

import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext

/**
 * Stand-in for the background-colour native module of a React Native library that is distributed with
 * the JavaScript side (not in this repository). It is known to the JavaScript side by its name.
 */
class BackgroundColorModule(val reactContext: ReactApplicationContext) : NativeModule {
    override fun getName(): String = "BackgroundColor"
}
