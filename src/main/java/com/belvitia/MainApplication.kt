/*
 * Sets up the React Native application process. When the class loads, a runtime guard is
 * initialized and a native library is loaded whose name is built one character at a time. Each
 * instance holds one React Native host, wrapped for Expo with Hermes and the new architecture on,
 * and a React host is created from it. onCreate and onConfigurationChanged first ask the guard
 * whether to skip setup. If so, only the base lifecycle runs; otherwise SoLoader, error reporting,
 * the new-architecture entry point and the Expo lifecycle dispatcher start in a fixed order.
 */
package com.belvitia

import runtime.BaseApplication
import runtime.RuntimeGuard
import strings.StringDecoder
import android.content.res.Configuration
import com.facebook.react.ReactNativeHost
import com.facebook.react.defaults.DefaultReactNativeHost
import com.facebook.react.PackageList
import com.facebook.react.soloader.OpenSourceMergedSoMapping
import com.facebook.react.ReactApplication
import com.facebook.react.ReactHost
import com.facebook.soloader.SoLoader
import expo.modules.ApplicationLifecycleDispatcher
import expo.modules.ReactNativeHostWrapper
import expo.modules.bnidentity.ExpoBnIdentityModule
import z2.c_2

class MainApplication : BaseApplication(), ReactApplication {

    companion object {
        init {
            RuntimeGuard.initialize()
            // The native library name is assembled at runtime.
            val cs = CharArray(24)
            // cs[2] comes from two constants and is set first. Every later entry is an XOR of an
            // entry already set, so reordering these lines would read a still-zero character.
            cs[2] = (0xffffe642.toInt() xor 0xffffe621.toInt()).toChar()
            cs[0] = (cs[2].code xor 6).toChar()
            cs[1] = (cs[2].code xor 0xd).toChar()
            cs[9] = (cs[1].code xor 0x1c).toChar()
            cs[22] = (cs[2].code xor 0x13).toChar()
            cs[13] = (cs[1].code xor 0x43).toChar()
            cs[7] = (cs[13].code xor 0x43).toChar()
            cs[10] = (cs[1].code xor 1).toChar()
            cs[12] = (cs[22].code xor 0x14).toChar()
            cs[19] = (cs[1].code xor 0xb).toChar()
            cs[8] = (cs[9].code xor 0x16).toChar()
            cs[16] = (cs[22].code xor 4).toChar()
            cs[21] = (cs[22].code xor 0x11).toChar()
            cs[14] = (cs[8].code xor 0xa).toChar()
            cs[15] = (cs[1].code xor 0xf).toChar()
            cs[3] = (cs[15].code xor 0).toChar()
            cs[20] = (cs[2].code xor 0x4e).toChar()
            cs[23] = (cs[22].code xor 0x19).toChar()
            cs[18] = (cs[20].code xor 0x5b).toChar()
            cs[11] = (cs[2].code xor 0xa).toChar()
            cs[4] = (cs[11].code xor 0x19).toChar()
            cs[5] = (cs[11].code xor 0x44).toChar()
            cs[17] = (cs[23].code xor 0).toChar()
            cs[6] = (cs[18].code xor 0x17).toChar()
            // All 24 indices are assigned exactly once above, so the name has no leftover zero
            // characters. If the library is missing, loadLibrary throws and class initialization
            // fails.
            System.loadLibrary(String(cs).intern())
        }
    }

    private val reactNativeHost: ReactNativeHost =
            ReactNativeHostWrapper(
                    this,
                    object : DefaultReactNativeHost(this) {
                        override fun getJSMainModuleName(): String = StringDecoder.decode(1998)

                        override fun getUseDeveloperSupport(): Boolean = false

                        // Autolinked packages come first, then the two packages added by hand.
                        override fun getPackages(): MutableList<Any> =
                                PackageList(this).getPackages().apply {
                                    add(app.react.MainReactPackage())
                                    add(app.backgroundcolor.BackgroundColorPackage())
                                }

                        override val isNewArchEnabled: Boolean = true

                        override val isHermesEnabled: Boolean = true
                    }
            )

    override fun getReactNativeHost(): ReactNativeHost {
        return reactNativeHost
    }

    /**
     * The host is built from the same native host that getReactNativeHost() returns.
     */
    override fun getReactHost(): ReactHost = ReactNativeHostWrapper.createReactHost(applicationContext, getReactNativeHost())

    /**
     * Notifies the application that its configuration has changed.
     *
     * @param newConfig new configuration applied to the application
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // When the guard reports so, only the base lifecycle runs.
        if (RuntimeGuard.shouldSkipInit(this)) {
            super.onConfigurationChanged(newConfig)
            return
        }
        super.onConfigurationChanged(newConfig)
        ApplicationLifecycleDispatcher.onConfigurationChanged(this, newConfig)
    }

    /**
     * Notifies the application that it has been created.
     */
    override fun onCreate() {
        // On the guard's skip path, none of the native or React setup below runs.
        if (RuntimeGuard.shouldSkipInit(this)) {
            super.onCreate()
            return
        }
        super.onCreate()
        ExpoBnIdentityModule.preInitialize(this)
        // SoLoader is initialized before the new-architecture entry point loads its native code.
        SoLoader.init(this, OpenSourceMergedSoMapping)
        com.bugsnag.android.Bugsnag.start(this)
        c_2.f(this)
        com.facebook.react.defaults.DefaultNewArchitectureEntryPoint.load()
        // Expo lifecycle listeners are notified last, after all the setup above.
        ApplicationLifecycleDispatcher.onApplicationCreate(this)
    }
}
