package com.facebook.react.defaults

/**
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint. Loading it switches the new
 * architecture (Fabric) on; its native libraries are not loaded here.
 */
object DefaultNewArchitectureEntryPoint {
    private var fabricEnabled = false

    /** Whether Fabric is on. */
    @JvmStatic
    fun getFabricEnabled(): Boolean = fabricEnabled

    /** Loads the new architecture. */
    @JvmStatic
    fun load() {
        fabricEnabled = true
    }
}
