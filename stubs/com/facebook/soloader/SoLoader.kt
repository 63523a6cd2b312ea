package com.facebook.soloader

import android.content.Context

/**
 * Stand-in for SoLoader, which finds and loads React Native's native libraries. Those are built for
 * Android devices and can't load on a JVM, so it only keeps what it was set up with.
 */
object SoLoader {
    var context: Context? = null
        private set
    var mapping: ExternalSoMapping? = null
        private set

    /** Sets SoLoader up for the application, with the mapping of merged libraries. */
    @JvmStatic
    fun init(context: Context, mapping: ExternalSoMapping) {
        this.context = context.applicationContext
        this.mapping = mapping
    }
}

/** Stand-in for SoLoader's mapping of library names to the merged libraries that hold them. */
interface ExternalSoMapping
