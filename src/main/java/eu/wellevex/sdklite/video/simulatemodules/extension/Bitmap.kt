/*
 * Encodes a bitmap as JPEG bytes at quality 100, the highest setting, into an in-memory buffer.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

import android.graphics.Bitmap

import java.io.ByteArrayOutputStream

fun Bitmap.toByteArray(): ByteArray {
    val stream = ByteArrayOutputStream()
    compress(Bitmap.CompressFormat.JPEG, 100, stream)
    val byteArray = stream.toByteArray()
    return byteArray
}
