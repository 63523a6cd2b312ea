package com.facebook.react.bridge

/** Stand-in for React Native's ReadableMap: a JavaScript object as the host hands it to native code. */
interface ReadableMap {
  fun hasKey(name: String): Boolean

  fun isNull(name: String): Boolean

  fun getType(name: String): ReadableType

  fun getString(name: String): String?

  fun getInt(name: String): Int
}
