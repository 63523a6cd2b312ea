package logging

import android.util.Log

/**
 * Writes a message to the system log under a tag.
 */
object Logger {
    @JvmStatic
    fun log(tag: String, message: String) {
        Log.i(tag, message)
    }
}
