package logging

import android.util.Log

/**
 * Writes warnings and information to the system log under a tag.
 */
object AppLog {
  @JvmStatic
  fun warn(tag: String, message: String) {
    Log.w(tag, message)
  }

  @JvmStatic
  fun info(tag: String, message: String) {
    Log.i(tag, message)
  }
}
