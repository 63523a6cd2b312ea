/*
 * Converts each NV21 pixel inside the rectangle to opaque ARGB with integer arithmetic, then
 * JPEG-encodes the resulting bitmap.
 */
package camera

import android.graphics.Bitmap
import android.graphics.ImageFormat
import android.graphics.Rect
import android.graphics.YuvImage
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import java.io.OutputStream

/**
 * Stand-in for YuvImage's native JPEG encoder, which Robolectric's graphics don't provide: an NV21
 * image is turned into a bitmap and compressed as such. Used with CameraStandIn, through
 * @Config(shadows = [YuvImageStandIn::class]).
 */
@Implements(YuvImage::class)
class YuvImageStandIn {

    @RealObject
    private lateinit var image: YuvImage

    @Implementation
    fun compressToJpeg(rectangle: Rect, quality: Int, stream: OutputStream): Boolean {
        // A YUY2 image gives false here, while Android's YuvImage encodes both NV21 and YUY2.
        if (image.yuvFormat != ImageFormat.NV21) return false
        val width = image.width
        val data = image.yuvData
        val chroma = width * image.height
        val pixels = IntArray(rectangle.width() * rectangle.height())
        for (y in rectangle.top until rectangle.bottom) for (x in rectangle.left until rectangle.right) {
            val luma = (data[y * width + x].toInt() and 0xff) - 16
            val at = chroma + (y / 2) * width + (x and 1.inv())
            val v = (data[at].toInt() and 0xff) - 128
            val u = (data[at + 1].toInt() and 0xff) - 128
            val c = 298 * luma + 128
            val r = ((c + 409 * v) shr 8).coerceIn(0, 255)
            val g = ((c - 100 * u - 208 * v) shr 8).coerceIn(0, 255)
            val b = ((c + 516 * u) shr 8).coerceIn(0, 255)
            pixels[(y - rectangle.top) * rectangle.width() + x - rectangle.left] = (0xff shl 24) or (r shl 16) or (g shl 8) or b
        }
        return Bitmap.createBitmap(pixels, rectangle.width(), rectangle.height(), Bitmap.Config.ARGB_8888)
            .compress(Bitmap.CompressFormat.JPEG, quality, stream)
    }
}
