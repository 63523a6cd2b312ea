/*
 * Hands out the default SharedPreferences for a given Context through the framework
 * PreferenceManager.
 */
package app.network2

import android.content.Context
import android.content.SharedPreferences
import android.preference.PreferenceManager

/**
 * SharedPreferences provider.
 */
class PreferencesProvider {
    fun getSharedPreferences(context: Context): SharedPreferences =
        PreferenceManager.getDefaultSharedPreferences(context)
}
