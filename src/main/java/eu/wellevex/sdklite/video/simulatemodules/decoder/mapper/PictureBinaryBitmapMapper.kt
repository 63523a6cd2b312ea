/*
 * Builds a ZXing BinaryBitmap from a compressed still picture. The bytes are decoded into an
 * Android Bitmap and rotated by the picture's rotation in degrees. The pixels are then read out as
 * ARGB ints and passed to an RGB luminance source with a hybrid binarizer.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix

import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class PictureBinaryBitmapMapper : Mapper<PictureImage, BinaryBitmap>() {
    override fun inverseMap(model: BinaryBitmap): PictureImage = TODO("not implemented")

    override fun map(model: PictureImage): BinaryBitmap {
        val bitmap = BitmapFactory.decodeByteArray(model.data, 0, model.data.size)

        val matrix = Matrix()
        matrix.postRotate(model.rotation)
        // model.width and model.height must not exceed the decoded bitmap's size, or createBitmap
        // throws. For a 90 or 270 degree rotation, the result has its width and height swapped.
        val rotatedBitmap =
            Bitmap.createBitmap(bitmap, 0, 0, model.width, model.height, matrix, true)
        // The stride equals the width, so the rows are packed back to back in pixelsArray.
        val pixelsArray = IntArray(rotatedBitmap.width * rotatedBitmap.height)
        rotatedBitmap.getPixels(
            pixelsArray, 0, rotatedBitmap.width, 0, 0, rotatedBitmap.width, rotatedBitmap.height
        )

        val bitmapSource =
            RGBLuminanceSource(rotatedBitmap.width, rotatedBitmap.height, pixelsArray)
        val hybridBinarizer = HybridBinarizer(bitmapSource)
        return BinaryBitmap(hybridBinarizer)
    }
}
