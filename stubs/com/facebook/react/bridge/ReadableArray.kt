package com.facebook.react.bridge

/** Stand-in for React Native's ReadableArray: a JavaScript array as the host hands it to native code. */
interface ReadableArray {
  fun size(): Int

  fun getMap(index: Int): ReadableMap?
}
