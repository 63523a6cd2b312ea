package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper
import com.facebook.react.modules.core.DeviceEventManagerModule.RCTDeviceEventEmitter

/**
 * Stand-in for React Native's ReactContext: the context of a React Native instance. No JavaScript
 * runs here, so there is never an active instance whose JavaScript modules could be called; the events
 * sent to its event emitter are kept.
 */
open class ReactContext(base: Context) : ContextWrapper(base) {
  open fun hasActiveReactInstance(): Boolean = false

  /** What native code sent to the JavaScript side's event emitter, in order: each event's name and data. */
  val events = mutableListOf<Pair<String, Any?>>()

  open fun <T> getJSModule(jsInterface: Class<T>): T =
    if (jsInterface == RCTDeviceEventEmitter::class.java) jsInterface.cast(RCTDeviceEventEmitter { name, data -> events.add(name to data) })
    else throw IllegalStateException("No JavaScript instance runs to call ${jsInterface.simpleName}")
}
