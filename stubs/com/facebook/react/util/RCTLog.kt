package com.facebook.react.util

/** Stand-in for React Native's RCTLog JavaScript module: logs a message on the JavaScript console. */
interface RCTLog {
  fun logIfNoNativeHook(level: String, message: String)
}
