package com.facebook.react.bridge

/** Stand-in for React Native's WritableMap: a JavaScript object made by native code, which keeps its entries. */
class WritableMap(val entries: Map<String, Any?>)
