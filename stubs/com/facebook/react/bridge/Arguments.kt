package com.facebook.react.bridge

/** Stand-in for React Native's Arguments: makes the JavaScript values that native code hands to the JavaScript side. */
object Arguments {
  /** A JavaScript object with the map's entries; nested maps become objects too. */
  @JvmStatic
  @Suppress("UNCHECKED_CAST")
  fun makeNativeMap(map: Map<String, Any?>): WritableMap =
    WritableMap(map.mapValues { (_, value) -> if (value is Map<*, *>) makeNativeMap(value as Map<String, Any?>) else value })
}
