/*
 * Crops a rectangle out of an encoded still picture or preview frame and re-encodes it as JPEG,
 * keeping the source rotation. Both overloads share the same logic: bounds checks that fail the
 * Single with IllegalArgumentException, then decode, crop and compress.
 */
package eu.wellevex.sdklite.video.simulatemodules

import io.reactivex.Single

import android.graphics.Bitmap
import android.graphics.BitmapFactory

import eu.wellevex.sdklite.video.domain.IExtractArea
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage

import java.io.ByteArrayOutputStream

internal class ExtractAreaImp : IExtractArea {

    /**
     * The area must start inside the image and end no further than its right and bottom edges. For
     * example, in a 640x480 picture, x=600 with width 50 ends at 650 and fails with "x out of
     * image". Each failed check stops emission with return@create right after onError.
     */
    override fun run(picture: PictureImage, area: Area): Single<PictureImage> = Single.create { emitter ->
        if (area.x > picture.width || area.x < 0) {
            emitter.onError(IllegalArgumentException("x out of image"))
            return@create
        }
        if (area.y > picture.height || area.y < 0) {
            emitter.onError(IllegalArgumentException("y out of image"))
            return@create
        }
        if (area.x + area.width > picture.width) {
            emitter.onError(IllegalArgumentException("x out of image"))
            return@create
        }
        if (area.y + area.height > picture.height) {
            emitter.onError(IllegalArgumentException("y out of image"))
            return@create
        }
        val bteArrayOS = ByteArrayOutputStream()
        val bitmap =  BitmapFactory.decodeByteArray(picture.data, 0, picture.data.size)
        // The crop is taken in the decoded bitmap's pixels, so picture.width and picture.height
        // must match the encoded image for the checks above to hold.
        val bitmapRegion = Bitmap.createBitmap(bitmap, area.x, area.y, area.width, area.height)
        // Quality 100 keeps recompression loss smallest, and the result reports the area's size as
        // its dimensions.
        bitmapRegion.compress(Bitmap.CompressFormat.JPEG, 100, bteArrayOS)
        emitter.onSuccess(PictureImage(bteArrayOS.toByteArray(), area.width, area.height, picture.rotation))
    }

    /**
     * Applies the same checks, crop and encoding as the PictureImage overload, but returns a
     * PreviewImage.
     */
    override fun run(picture: PreviewImage, area: Area): Single<PreviewImage> = Single.create { emitter ->
        if (area.x > picture.width || area.x < 0) {
            emitter.onError(IllegalArgumentException("x out of image"))
            return@create
        }
        if (area.y > picture.height || area.y < 0) {
            emitter.onError(IllegalArgumentException("y out of image"))
            return@create
        }
        if (area.x + area.width > picture.width) {
            emitter.onError(IllegalArgumentException("x out of image"))
            return@create
        }
        if (area.y + area.height > picture.height) {
            emitter.onError(IllegalArgumentException("y out of image"))
            return@create
        }
        val bteArrayOS = ByteArrayOutputStream()
        val bitmap =  BitmapFactory.decodeByteArray(picture.data, 0, picture.data.size)
        val bitmapRegion = Bitmap.createBitmap(bitmap, area.x, area.y, area.width, area.height)
        bitmapRegion.compress(Bitmap.CompressFormat.JPEG, 100, bteArrayOS)
        emitter.onSuccess(PreviewImage(bteArrayOS.toByteArray(), area.width, area.height, picture.rotation))
    }
}
