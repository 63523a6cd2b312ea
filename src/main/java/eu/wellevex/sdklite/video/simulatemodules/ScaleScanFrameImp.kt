/*
 * Resizes a picture or preview frame through bitmaps produced by the injected mappers, then
 * re-encodes it as JPEG at the given quality. The source rotation is kept, and the result reports
 * the scaled bitmap's actual size.
 */
package eu.wellevex.sdklite.video.simulatemodules

import io.reactivex.Single

import android.graphics.Bitmap

import eu.wellevex.sdklite.video.domain.IScaleScanFrame
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

import java.io.ByteArrayOutputStream

internal class ScaleScanFrameImp(
        private val pictureMapper: Mapper<PictureImage, Bitmap>,
        private val previewMapper: Mapper<PreviewImage, Bitmap>
) : IScaleScanFrame {

    /**
     * Both requested dimensions are rounded up to even, and the aspect ratio is not kept: 301x200
     * becomes 302x200.
     */
    override fun run(picture: PictureImage, size: Size, quality: Int): Single<PictureImage> = Single.create { emitter ->
        val widthAux = if (size.width % 2 != 0) size.width + 1 else size.width
        val heightAux = if (size.height % 2 != 0) size.height + 1 else size.height
        val bitmapSource = pictureMapper.map(picture)
        val bitmapScaledSource = bitmapSource.let {
            Bitmap.createScaledBitmap(it, widthAux, heightAux, true)
        }
        val encodeTarget = ByteArrayOutputStream()
        // quality goes straight to the JPEG encoder, which expects a value from 0 to 100.
        bitmapScaledSource.compress(Bitmap.CompressFormat.JPEG, quality, encodeTarget)
        val width = bitmapScaledSource.width
        val height = bitmapScaledSource.height
        val data = encodeTarget.toByteArray()
        emitter.onSuccess(PictureImage(data, width, height, picture.rotation))
    }

    /**
     * Only size.width is read here. For a 640x480 source and width 321, the factor uses the
     * unrounded 321, giving 0.5016 and a height of 240 after truncation, while the bitmap is 322
     * wide. The height is not forced to be even.
     */
    override fun run(picture: PreviewImage, size: Size, quality: Int): Single<PreviewImage> = Single.create { emitter ->
        val widthAux = if (size.width % 2 != 0) size.width + 1 else size.width
        val bitmapSource = previewMapper.map(picture)
        // Height follows the source aspect ratio scaled to the requested width.
        val bitmapScaledSource = bitmapSource.let {
            val factor = size.width.toFloat() / it.width.toFloat()
            val height = (it.height * factor).toInt()
            Bitmap.createScaledBitmap(it, widthAux, height, true)
        }
        val encodeTarget = ByteArrayOutputStream()
        bitmapScaledSource.compress(Bitmap.CompressFormat.JPEG, quality, encodeTarget)
        val width = bitmapScaledSource.width
        val height = bitmapScaledSource.height
        val data = encodeTarget.toByteArray()
        emitter.onSuccess(PreviewImage(data, width, height, picture.rotation))
    }
}
