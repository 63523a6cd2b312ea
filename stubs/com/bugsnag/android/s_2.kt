package com.bugsnag.android

import android.content.Context

/**
 * Stand-in for Bugsnag, the crash-reporting service, whose start MainApplication calls. It is not
 * rebuilt: nothing is reported and no report leaves the machine.
 */
object s_2 {
    var started = false
        private set

    /** Starts error reporting for the application. */
    @JvmStatic
    fun c(context: Context) {
        started = true
    }
}
