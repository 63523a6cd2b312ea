/*
 * Turns an NV21 camera preview frame into a rotated Bitmap. The raw YUV bytes are first compressed
 * to JPEG at quality 100 and then decoded, which is how the preview becomes a Bitmap here.
 */
package eu.wellevex.sdklite.video.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import java.io.ByteArrayOutputStream

class PreviewBitmapMapper : Mapper<PreviewImage, Bitmap>() {
    override fun inverseMap(model: Bitmap): PreviewImage {
        TODO("not implemented")
    }

    override fun map(model: PreviewImage): Bitmap {
        // The data must be NV21 at width x height, so a 640x480 preview needs 640*480*3/2 = 460800
        // bytes.
        val yuvImage = YuvImage(model.data, ImageFormat.NV21, model.width, model.height, null)
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(Rect(0, 0, model.width, model.height), 100, out)
        val imageBytes = out.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

        val width: Int = model.width
        val height: Int = model.height

        val matrix = Matrix().apply { postRotate(model.rotation) }
        // createBitmap fits the output to the rotated bounds, so a 90 degree turn of a 640x480
        // frame gives a 480x640 bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }
}
