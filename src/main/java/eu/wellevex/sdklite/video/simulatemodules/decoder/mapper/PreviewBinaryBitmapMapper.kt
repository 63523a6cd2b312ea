/*
 * Wraps a raw preview frame as a ZXing BinaryBitmap, using a planar YUV luminance source and a
 * hybrid binarizer, with no rotation.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import com.google.zxing.BinaryBitmap
import com.google.zxing.PlanarYUVLuminanceSource
import com.google.zxing.common.HybridBinarizer

import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class PreviewBinaryBitmapMapper : Mapper<PreviewImage, BinaryBitmap>() {
    override fun inverseMap(model: BinaryBitmap): PreviewImage = TODO("not implemented")

    override fun map(model: PreviewImage): BinaryBitmap {
        // Only the luminance plane is read, over the whole frame from (0, 0) and without
        // mirroring, so data must hold at least width times height bytes.
        val bitmapSource =
            PlanarYUVLuminanceSource(model.data, model.width, model.height, 0, 0, model.width, model.height, false)
        val hybridBinarizer = HybridBinarizer(bitmapSource)
        return BinaryBitmap(hybridBinarizer)
    }
}
