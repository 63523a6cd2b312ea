package com.facebook.react

import android.content.Context

/**
 * Stand-in for React Native's ReactHost, which would run the JavaScript with the packages' native
 * modules. React Native is not rebuilt here: it keeps what it was made from.
 */
class ReactHost(val context: Context, val packages: List<Any>, val jsMainModuleName: String)
