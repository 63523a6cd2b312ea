package com.facebook.react

import android.app.Application

/**
 * Stand-in for React Native's ReactNativeHost: what the JavaScript host is built from (the packages of
 * native modules, the JavaScript entry module, developer support). React Native is not rebuilt here.
 */
abstract class ReactNativeHost(val application: Application) {
    abstract fun getPackages(): MutableList<Any>

    abstract fun getJSMainModuleName(): String

    abstract fun getUseDeveloperSupport(): Boolean
}
