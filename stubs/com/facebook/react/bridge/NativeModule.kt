package com.facebook.react.bridge

/** Stand-in for React Native's NativeModule: a native module, known to the JavaScript side by its name. */
interface NativeModule {
    fun getName(): String
}
