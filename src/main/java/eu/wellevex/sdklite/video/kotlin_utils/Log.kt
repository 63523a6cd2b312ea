/*
 * Holds a compile-time debug flag and a debugLog function that takes a message.
 */
package eu.wellevex.sdklite.video.kotlin_utils

const val DEBUG_LOG = false

fun debugLog(msg: String) {
}
