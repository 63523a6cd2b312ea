/*
 * Decodes a PictureImage's encoded bytes into a Bitmap and rotates it by the image's rotation.
 */
package eu.wellevex.sdklite.video.model

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class PictureBitmapMapper : Mapper<PictureImage, Bitmap>() {
    override fun inverseMap(model: Bitmap): PictureImage {
        TODO("not implemented")
    }

    override fun map(model: PictureImage): Bitmap {
        val bitmap = BitmapFactory.decodeByteArray(model.data, 0, model.data.size)

        val width: Int = model.width
        val height: Int = model.height

        val matrix = Matrix().apply { postRotate(model.rotation) }
        // Takes the region from the origin to the model's width and height, rotates it and filters
        // it; createBitmap throws if the decoded bitmap is smaller than that.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true)
    }
}
