package com.facebook.react

/**
 * Stand-in for React Native's PackageList, which autolinking generates from the JavaScript side's
 * libraries. None of those libraries is in this repository, so it lists no package; the application
 * adds its own.
 */
class j_2(val host: M_2) {
    /** The autolinked packages, in a list the caller may add to. */
    fun a(): MutableList<Any> = mutableListOf()
}
