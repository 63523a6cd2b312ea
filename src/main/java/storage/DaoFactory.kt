package storage

import android.content.SharedPreferences
import device.DeviceIdProvider
import di.ProvidedBy
import javax.inject.Provider

/** Makes the device id provider on the app's preferences (what Dagger would generate). */
class DaoFactory(preferences: Provider<SharedPreferences>) : ProvidedBy<DeviceIdProvider>({ DeviceIdProvider(preferences.get()) }) {
    companion object {
        @JvmStatic fun create(preferences: Provider<SharedPreferences>) = DaoFactory(preferences)
    }
}
