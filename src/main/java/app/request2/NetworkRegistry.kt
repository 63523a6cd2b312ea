package app.request2

import android.content.Context
import android.net.ConnectivityManager

/**
 * Tells a callback when the device's default network comes and goes.
 */
object NetworkRegistry {
    fun register(context: Context, callback: ConnectivityManager.NetworkCallback) {
        context.getSystemService(ConnectivityManager::class.java)!!.registerDefaultNetworkCallback(callback)
    }

    fun unregister(context: Context, callback: ConnectivityManager.NetworkCallback) {
        context.getSystemService(ConnectivityManager::class.java)!!.unregisterNetworkCallback(callback)
    }
}
