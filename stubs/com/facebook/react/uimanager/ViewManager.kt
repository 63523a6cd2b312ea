package com.facebook.react.uimanager

import android.view.View

/** Stand-in for React Native's ViewManager: makes the native views of one JavaScript component. */
abstract class ViewManager<T : View, C> {
    abstract fun getName(): String
}
