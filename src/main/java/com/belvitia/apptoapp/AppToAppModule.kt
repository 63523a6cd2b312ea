package com.belvitia.apptoapp

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter
import com.facebook.react.ReactActivity

/**
 * The bridge that hands another app's request to the JavaScript side: MainActivity passes it the
 * request of an allowed caller, and it keeps the caller and the request's data and sends them to the
 * JavaScript side as an event; the JavaScript side answers through MainActivityModule, which ends
 * MainActivity with the status.
 */
class AppToAppModule {
    companion object {
        /** The package of the app whose request is pending. */
        var caller: String? = null
            private set

        /** The pending request's data. */
        var request: Map<String, Any?>? = null
            private set

        fun setCallingPackage(packageName: String?) {
            caller = packageName
        }

        /** The request's data: the intent's extras by key. */
        fun getIntentData(intent: Intent): Map<String, Any?> {
            val extras = intent.extras ?: return emptyMap()
            return extras.keySet().associateWith { @Suppress("DEPRECATION") extras.get(it) }
        }

        /** The event that hands a request to the JavaScript side: an object with the caller and the data. */
        const val REQUEST_EVENT = "appToAppRequest"

        /** Keeps the request and sends it to the JavaScript side that [activity] (the React activity) runs. */
        fun handleIntentData(activity: Activity, data: Map<String, Any?>) {
            request = data
            (activity as? ReactActivity)?.currentReactContext?.getJSModule(RCTDeviceEventEmitter::class.java)
                ?.emit(REQUEST_EVENT, Arguments.makeNativeMap(mapOf("caller" to caller, "data" to data)))
        }
    }
}
