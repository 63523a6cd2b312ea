package com.yourapp

import android.os.Handler
import com.belvitia.MainActivity
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod

/**
 * The native module through which the JavaScript side answers another app's request: MainActivity
 * ends with the status it is given, on the main thread.
 */
class MainActivityModule(private val reactContext: ReactApplicationContext) : NativeModule {
    override fun getName(): String = "MainActivityModule"

    @ReactMethod
    fun finishWithStatus(statusName: String, status: String?) {
        Handler(reactContext.mainLooper).post {
            MainActivity.getInstance()?.finishWithStatus(statusName, status)
        }
    }
}
