/*
 * Writes messages to the native app log through AppLog and, for warnings, also to the JavaScript
 * console of a running React instance. logWithReact first hands the message to logIfActive, which
 * reaches JavaScript only when the level is WARN or higher, the context is non-null with an active
 * instance, and the message is non-null. levelName turns the Android level into the string that
 * RCTLog receives. Tags and level names are built at call time from char arrays, and the object
 * keeps no state between calls.
 */
package app.bridge

import android.util.Log
import com.facebook.react.bridge.ReactContext
import com.facebook.react.util.RCTLog
import logging.AppLog

/**
 * Logger bridge pour React Native
 */
object NativeLogger {
  @JvmStatic
  fun logWithReact(reactContext: ReactContext?, message: String) {
    // Passing Log.WARN means the level check in logIfActive always passes for this caller, so only
    // the context and instance state decide the JavaScript side; the native warn below runs either
    // way.
    logIfActive(reactContext, message, Log.WARN)
    val tagChars = CharArray(11)
    tagChars[7] = (0x3ad3 xor 0x3aa7).toChar()
    tagChars[1] = (tagChars[7].code xor 0x11).toChar()
    tagChars[0] = (tagChars[1].code xor 0x37).toChar()
    tagChars[10] = (tagChars[1].code xor 0).toChar()
    tagChars[5] = (tagChars[10].code xor 0x2b).toChar()
    tagChars[9] = (tagChars[0].code xor 0x24).toChar()
    tagChars[4] = (tagChars[9].code xor 2).toChar()
    tagChars[3] = (tagChars[4].code xor 0x17).toChar()
    tagChars[6] = (tagChars[1].code xor 4).toChar()
    tagChars[2] = (tagChars[9].code xor 0x17).toChar()
    tagChars[8] = (tagChars[7].code xor 0x1d).toChar()
    val tag = String(tagChars).intern()
    AppLog.warn(tag, message)
  }

  @JvmStatic
  fun logInfo(message: String) {
    // Built the same way as the warn tag but with its own constants, so editing one tag leaves the
    // other unchanged.
    val tagChars = CharArray(11)
    tagChars[9] = (0xffffba32.toInt() xor 0xffffba44.toInt()).toChar()
    tagChars[1] = (tagChars[9].code xor 0x13).toChar()
    tagChars[6] = (tagChars[1].code xor 4).toChar()
    tagChars[3] = (tagChars[9].code xor 0x15).toChar()
    tagChars[5] = (tagChars[3].code xor 0x2d).toChar()
    tagChars[8] = (tagChars[3].code xor 0xa).toChar()
    tagChars[4] = (tagChars[3].code xor 0x17).toChar()
    tagChars[7] = (tagChars[4].code xor 0).toChar()
    tagChars[10] = (tagChars[3].code xor 6).toChar()
    tagChars[2] = (tagChars[5].code xor 0x2f).toChar()
    tagChars[0] = (tagChars[8].code xor 0x3b).toChar()
    val tag = String(tagChars).intern()
    AppLog.info(tag, message)
  }

  private fun logIfActive(reactContext: ReactContext?, message: String?, level: Int) {
    // Levels below WARN return here without touching JavaScript.
    if (level >= Log.WARN) {
      // Checking hasActiveReactInstance first means getJSModule is only called once the JavaScript
      // side is loaded.
      if (reactContext != null && reactContext.hasActiveReactInstance() && message != null) {
        val module = reactContext.getJSModule(RCTLog::class.java)
        val levelName = levelName(level)
        module.logIfNoNativeHook(levelName, message)
      }
    }
  }

  /**
   * Maps levels into four buckets: VERBOSE and DEBUG share one name, INFO and WARN share another,
   * ERROR has its own, and any other value, such as ASSERT, falls to else.
   */
  private fun levelName(level: Int): String {
    return when (level) {
      Log.VERBOSE, Log.DEBUG -> {
        val cs = CharArray(3)
        cs[0] = (0x3146 xor 0x312a).toChar()
        cs[1] = (cs[0].code xor 3).toChar()
        cs[2] = (cs[0].code xor 0xb).toChar()
        String(cs).intern()
      }
      Log.INFO, Log.WARN -> {
        val cs = CharArray(4)
        cs[2] = (0x2324 xor 0x2356).toChar()
        cs[0] = (cs[2].code xor 5).toChar()
        cs[1] = (cs[0].code xor 0x16).toChar()
        cs[3] = (cs[0].code xor 0x19).toChar()
        String(cs).intern()
      }
      Log.ERROR -> {
        val cs = CharArray(5)
        cs[4] = (0xffffbad8.toInt() xor 0xffffbaaa.toInt()).toChar()
        cs[1] = (cs[4].code xor 0).toChar()
        cs[2] = (cs[1].code xor 0).toChar()
        cs[0] = (cs[2].code xor 0x17).toChar()
        cs[3] = (cs[2].code xor 0x1d).toChar()
        String(cs).intern()
      }
      else -> {
        val cs = CharArray(4)
        cs[1] = (0x3040 xor 0x302f).toChar()
        cs[3] = (cs[1].code xor 0xa).toChar()
        cs[0] = (cs[3].code xor 0xb).toChar()
        cs[2] = (cs[0].code xor 0).toChar()
        String(cs).intern()
      }
    }
  }
}
