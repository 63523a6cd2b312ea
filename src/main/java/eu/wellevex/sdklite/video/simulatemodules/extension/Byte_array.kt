/*
 * Converts encoded image bytes into bitmaps, optionally rotated, and turns byte arrays into text
 * strings of binary digits.
 */
package eu.wellevex.sdklite.video.simulatemodules.extension

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

fun ByteArray.toBitmap(): Bitmap = BitmapFactory.decodeByteArray(this, 0, this.size)

/**
 * createBitmap sizes the output to the rotated bounds, so 90 degrees turns a 640x480 image into
 * 480x640. The true flag turns on filtering while pixels are resampled.
 */
fun ByteArray.toBitmapRotate(degrees: Int): Bitmap {
    val source = BitmapFactory.decodeByteArray(this, 0, this.size)
    val w = source.width
    val h = source.height
    val mtx = Matrix()
    mtx.postRotate(degrees.toFloat())
    return Bitmap.createBitmap(source, 0, 0, w, h, mtx, true)
}

/**
 * Each byte becomes eight digits followed by the optional separator, including after the last
 * byte. For example, bytes 5 and -1 with ',' give 00000101,11111111,.
 */
fun ByteArray.toStringBits(character: Char? = null): String {
    var binaryData = ""
    for (byte in this) {
        // mask to the low 8 bits so negative bytes are not sign-extended
        binaryData += String.format("%8s", Integer.toBinaryString(byte.toInt() and 0xFF)).replace(' ', '0')
        if (character != null) {
            binaryData += character
        }
    }

    return binaryData
}
