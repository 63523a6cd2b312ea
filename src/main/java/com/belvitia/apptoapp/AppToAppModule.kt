package com.belvitia.apptoapp

import android.app.Activity
import android.content.Intent

/**
 * The bridge that hands another app's request to the JavaScript side: MainActivity passes it the
 * request of an allowed caller, and it keeps the caller and the request's data until the JavaScript
 * side answers through MainActivityModule, which ends MainActivity with the status.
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

        /** Keeps the request for the JavaScript side; [activity] answers it (MainActivity.getInstance()). */
        fun handleIntentData(@Suppress("UNUSED_PARAMETER") activity: Activity, data: Map<String, Any?>) {
            request = data
        }
    }
}
