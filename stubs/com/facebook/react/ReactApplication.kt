package com.facebook.react

/** Stand-in for React Native's ReactApplication: the application that holds the React Native host. */
interface ReactApplication {
    /** The React Native host. */
    fun getReactNativeHost(): ReactNativeHost

    /** The React host made from it. */
    fun getReactHost(): ReactHost
}
