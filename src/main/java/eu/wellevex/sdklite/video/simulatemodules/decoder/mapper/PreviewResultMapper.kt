/*
 * Converts a ZXing Result decoded from a preview frame into a DecoderResult. The result points
 * become a bounding box, which is widened by margin and clamped to the frame's size. The box is
 * paired with the matching BarcodeType and the decoded text. The barcode image is always null, and
 * a ZXing format with no BarcodeType counterpart throws IllegalArgumentException.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder.mapper

import com.google.zxing.BarcodeFormat
import com.google.zxing.Result

import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class PreviewResultMapper(private val margin: Float) : Mapper<Pair<Result, PreviewImage>, DecoderResult>() {
    override fun inverseMap(model: DecoderResult): Pair<Result, PreviewImage> = TODO("not implemented")

    override fun map(model: Pair<Result, PreviewImage>) =
        model.first.resultPoints.run {
            var left: Int = Int.MAX_VALUE
            var top: Int = Int.MIN_VALUE
            var right: Int = Int.MIN_VALUE
            var bottom: Int = Int.MAX_VALUE
            forEach {
                if (it.x < left) {
                    left = it.x.toInt()
                }
                if (it.y > top) {
                    top = it.y.toInt()
                }
                if (it.x > right) {
                    right = it.x.toInt()
                }
                if (it.y < bottom) {
                    bottom = it.y.toInt()
                }
            }

            // The widening scales with each coordinate. With margin 0.2 and points (20, 30) and
            // (60, 90), left becomes 16, right 72, top 108 and bottom 24.
            left -= (left * margin).toInt()
            top += (top * margin).toInt()
            right += (right * margin).toInt()
            bottom -= (bottom * margin).toInt()

            // With a frame of 640 by 100, the example's top of 108 is clamped to 100. Left and
            // bottom never go below 0.
            if (left < 0) left = 0
            if (bottom < 0) bottom = 0
            if (top > model.second.height) top = model.second.height
            if (right > model.second.width) right = model.second.width

            // The example gives an area at (16, 100) with width 56 and height 76.
            val rect = Area(left, top, right - left, top - bottom)
            DecoderResult(
                when (model.first.barcodeFormat) {
                    BarcodeFormat.UPC_A -> BarcodeType.UPC_A
                    BarcodeFormat.UPC_E -> BarcodeType.UPC_E
                    BarcodeFormat.EAN_8 -> BarcodeType.EAN_8
                    BarcodeFormat.EAN_13 -> BarcodeType.EAN_13
                    BarcodeFormat.CODE_39 -> BarcodeType.CODE_39
                    BarcodeFormat.CODE_93 -> BarcodeType.CODE_93
                    BarcodeFormat.CODE_128 -> BarcodeType.CODE_128
                    BarcodeFormat.CODABAR -> BarcodeType.CODABAR
                    BarcodeFormat.ITF -> BarcodeType.ITF
                    BarcodeFormat.QR_CODE -> BarcodeType.QR_CODE
                    BarcodeFormat.DATA_MATRIX -> BarcodeType.DATA_MATRIX
                    BarcodeFormat.AZTEC -> BarcodeType.AZTEC
                    BarcodeFormat.PDF_417 -> BarcodeType.PDF_417
                    BarcodeFormat.MAXICODE -> BarcodeType.MAXICODE
                    BarcodeFormat.RSS_14 -> BarcodeType.RSS_14
                    BarcodeFormat.RSS_EXPANDED -> BarcodeType.RSS_EXPANDED
                    else -> throw IllegalArgumentException("BarcodeFormat: ${model.first.barcodeFormat} not found in ZXING types")
                }, null, rect, model.first.text
            )
        }
}
