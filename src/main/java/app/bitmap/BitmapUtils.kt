/*
 * Passes the bitmap held by a ValueReference to a BitmapProcessor, and returns false without doing
 * any work when either is null.
 */
package app.bitmap

import android.graphics.Bitmap
import references.ValueReference

object BitmapUtils {
    @JvmStatic
    fun applyBitmapTo(target: BitmapProcessor?, source: ValueReference?): Boolean {
        if (target != null && source != null) {
            val bitmap = source.get() as Bitmap
            // Alpha is enabled before the transform runs.
            if (target.changesAlpha()) {
                bitmap.setHasAlpha(true)
            }
            target.transform(bitmap)
            return true
        }
        return false
    }
}
