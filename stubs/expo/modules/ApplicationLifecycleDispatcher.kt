package expo.modules

import android.app.Application
import android.content.res.Configuration

/**
 * Stand-in for Expo's ApplicationLifecycleDispatcher (Expo is part of the React Native host, not rebuilt
 * here): hands the application's creation and configuration changes to the lifecycle listeners it is
 * given.
 */
object ApplicationLifecycleDispatcher {
    /** Told of the application's lifecycle. */
    interface Listener {
        fun onCreate(application: Application) {}

        fun onConfigurationChanged(newConfig: Configuration) {}
    }

    val listeners: MutableList<Listener> = mutableListOf()

    @JvmStatic
    fun onApplicationCreate(application: Application) {
        listeners.forEach { it.onCreate(application) }
    }

    @JvmStatic
    fun onConfigurationChanged(application: Application, newConfig: Configuration) {
        listeners.forEach { it.onConfigurationChanged(newConfig) }
    }
}
