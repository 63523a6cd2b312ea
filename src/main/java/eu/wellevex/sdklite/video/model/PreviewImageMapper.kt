/*
 * Converts NV21 preview frames into JPEG-encoded Frame objects sized for streaming. Each frame is
 * compressed from YUV to JPEG at the caller's quality, decoded to a Bitmap, rotated and scaled to
 * the output width, and then encoded again as JPEG at quality 100. Phase and quality are read
 * through lambdas on every call, so a change applies from the next frame. A counter gives each
 * frame an increasing index.
 */
package eu.wellevex.sdklite.video.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ImageFormat
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.YuvImage
import eu.wellevex.sdklite.video.contract.control.FrameType
import eu.wellevex.sdklite.video.contract.control.Phase
import eu.wellevex.sdklite.video.contract.control.Phase.FACE
import eu.wellevex.sdklite.video.control.Frame
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import java.io.ByteArrayOutputStream

class PreviewImageMapper(
    private val phase: () -> Phase,
    private val getQuality: () -> Int,
    private val frameOutputSize: Size,
) : Mapper<PreviewImage, Frame>() {
    /**
     * Starts at 0 and goes up by one on each map call, and is shared by all calls on this
     * instance.
     */
    private var frameIndex = 0
    override fun inverseMap(model: Frame): PreviewImage {
        TODO("not implemented")
    }

    override fun map(model: PreviewImage): Frame {
        // One scale is used for both axes and it is based on the preview width before rotation: an
        // output of 320 over a preview of 640 gives 0.5.
        val scale =
            frameOutputSize.width.toFloat() / model.width.toFloat()
        // In the FACE phase the output frame is reported with width and height swapped
        val width =
            if (phase.invoke() == FACE) frameOutputSize.height else frameOutputSize.width
        val height = if (phase.invoke() == FACE) frameOutputSize.width else frameOutputSize.height
        val yuvImage =
            YuvImage(model.data, ImageFormat.NV21, model.width, model.height, null)
        val out = ByteArrayOutputStream()
        yuvImage.compressToJpeg(
            Rect(0, 0, model.width, model.height),
            getQuality.invoke(),
            out
        )
        val imageBytes = out.toByteArray()
        val bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)

        val bitmapWidth: Int = model.width
        val bitmapHeight: Int = model.height

        // Rotation is applied first and scaling after it; the scaling step is skipped when the
        // scale is exactly 1.
        val matrix = Matrix()
            .apply{ postRotate(model.rotation) }
            .apply{if (scale != 1f) postScale(scale, scale)}

        val bitmapTransformed = Bitmap.createBitmap(
            bitmap, 0, 0, bitmapWidth,
            bitmapHeight, matrix, true
        )
        // The reported width and height come from frameOutputSize, not from the size of the
        // transformed bitmap.
        return bitmapTransformed.let {
            val stream = ByteArrayOutputStream()
            it.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            Frame(
                index = frameIndex,
                data = stream.toByteArray(),
                width = width,
                height = height,
                FrameType.NONE
            )
        }.also {
            // The index goes up only after the Frame is built, so the first frame carries index 0.
            frameIndex++
        }
    }
}
