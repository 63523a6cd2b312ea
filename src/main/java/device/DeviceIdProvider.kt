package device

import android.content.Context
import android.provider.Settings

/** The device's id as Android gives it to this app (Settings.Secure.ANDROID_ID). */
class DeviceIdProvider(private val context: Context) {
    fun getDeviceId(): String =
        Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID).orEmpty()
}
