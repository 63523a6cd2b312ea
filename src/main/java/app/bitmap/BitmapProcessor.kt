package app.bitmap

import android.graphics.Bitmap

/**
 * Changes a bitmap in place; changesAlpha tells whether the result needs an alpha channel.
 */
interface BitmapProcessor {
    fun changesAlpha(): Boolean

    fun transform(bitmap: Bitmap)
}
