package com.facebook.react.bridge

import android.content.Context
import android.content.ContextWrapper

/**
 * Stand-in for React Native's ReactContext: the context of a React Native instance. No JavaScript
 * runs here, so there is never an active instance whose JavaScript modules could be called.
 */
open class ReactContext(base: Context) : ContextWrapper(base) {
  open fun hasActiveReactInstance(): Boolean = false

  open fun <T> getJSModule(jsInterface: Class<T>): T =
    throw IllegalStateException("No JavaScript instance runs to call ${jsInterface.simpleName}")
}
