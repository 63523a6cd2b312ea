package com.facebook.react.bridge

/** Stand-in for React Native's ReadableType: the JavaScript type of a value in a map or array. */
enum class ReadableType {
  Null,
  Boolean,
  Number,
  String,
  Map,
  Array,
}
