package com.facebook.react.modules.core

/** Stand-in for React Native's DeviceEventManagerModule, through which native code sends events to the JavaScript side. */
class DeviceEventManagerModule {
  /** The JavaScript module that takes the events (see ReactContext.getJSModule). */
  fun interface RCTDeviceEventEmitter {
    fun emit(eventName: String, data: Any?)
  }
}
