package device

import android.content.SharedPreferences
import java.util.UUID

/** The id that this app gave the device, kept in the app's preferences: made once, on first use. */
class DeviceIdProvider(private val preferences: SharedPreferences) {
    fun getDeviceId(): String = preferences.getString(DEVICE_ID_KEY, null)
        ?: UUID.randomUUID().toString().also { preferences.edit().putString(DEVICE_ID_KEY, it).apply() }

    private companion object {
        const val DEVICE_ID_KEY = "device_id"
    }
}
