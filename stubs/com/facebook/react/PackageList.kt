package com.facebook.react

/**
 * Stand-in for React Native's PackageList, which autolinking generates from the JavaScript side's
 * libraries. None of those libraries is in this repository, so it lists no package; the application
 * adds its own.
 */
class PackageList(val host: ReactNativeHost) {
    /** The autolinked packages, in a list the caller may add to. */
    fun getPackages(): MutableList<Any> = mutableListOf()
}
