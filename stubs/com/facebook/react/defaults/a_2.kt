package com.facebook.react.defaults

/**
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint. Loading it switches the new
 * architecture (Fabric) on; its native libraries are not loaded here.
 */
object a_2 {
    private var fabricEnabled = false

    /** Whether Fabric is on. */
    @JvmStatic
    fun a(): Boolean = fabricEnabled

    /** Loads the new architecture. */
    @JvmStatic
    fun d() {
        fabricEnabled = true
    }
}
