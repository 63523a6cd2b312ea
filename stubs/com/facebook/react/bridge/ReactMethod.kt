package com.facebook.react.bridge

/** Stand-in for React Native's ReactMethod: marks a native module's method that the JavaScript side calls. */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FUNCTION)
annotation class ReactMethod
