package com.bugsnag.android

import android.content.Context

/**
 * Stand-in for Bugsnag, the crash-reporting service, whose start MainApplication calls. It is not
 * rebuilt: nothing is reported and no report leaves the machine.
 */
object Bugsnag {
    var started = false
        private set

    /** Starts error reporting for the application. */
    @JvmStatic
    fun start(context: Context) {
        started = true
    }
}
