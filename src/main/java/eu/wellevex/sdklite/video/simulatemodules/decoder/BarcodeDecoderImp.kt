/*
 * Decodes barcodes with ZXing from either a camera preview frame or a still picture, one decode
 * per requested barcode type, and emits them as one list through an RxJava Single. Both run
 * overloads follow the same path. An image mapper turns the image into a BinaryBitmap, cropped
 * when the type has an Area. The reader mapper picks the ZXing Reader for the type, and a result
 * mapper turns the ZXing Result into a DecoderResult. Crop offsets are then added back so that
 * each area refers to the whole image. The shared hints map is passed unchanged to every decode.
 */
package eu.wellevex.sdklite.video.simulatemodules.decoder

import com.google.zxing.BinaryBitmap
import com.google.zxing.DecodeHintType
import com.google.zxing.Reader

import eu.wellevex.sdklite.video.domain.barcode.IBarcodeDecoder
import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import eu.wellevex.sdklite.video.kotlin_utils.debugLog
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PictureResultMapper
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PreviewResultMapper

import io.reactivex.Single

class BarcodeDecoderImp(
    private val hints: Map<DecodeHintType, *>,
    private val readerMapper: Mapper<BarcodeType, Reader>,
    private val pictureResult: PictureResultMapper,
    private val previewResult: PreviewResultMapper,
    private val pictureImageMapper: Mapper<PictureImage, BinaryBitmap>,
    private val previewImageMapper: Mapper<PreviewImage, BinaryBitmap>
) : IBarcodeDecoder {
    /**
     * Single.create runs this block only on subscription, so the timing covers one subscription.
     * Entries are decoded in the map's iteration order, and results keep that order. An empty map
     * emits an empty list.
     */
    override fun run(features: Map<BarcodeType, Area?>, image: PreviewImage): Single<List<DecoderResult>> =
        Single.create<List<DecoderResult>> { emitter ->
            val start = System.currentTimeMillis()
            // Declared outside the try so that the log after it can report the size of the last
            // bitmap built. It stays null, which prints nullxnull, when no entry was processed.
            var bitmap: BinaryBitmap? = null
            try {
                val results = mutableListOf<DecoderResult>()
                // An exception in any entry leaves the loop before onSuccess, so results already
                // found for other types are dropped as well.
                for (feature in features) {

                    // A non-null Area crops the mapped bitmap to that rectangle, so the reader
                    // sees only that region and its result points are relative to the crop origin.
                    val localBitmap =
                        feature.value?.let {
                            previewImageMapper.map(image)
                                .crop(it.x, it.y, it.width, it.height)
                        } ?: previewImageMapper.map(image)
                    bitmap = localBitmap

                    // Holds the ZXing Result, not a Reader; the Reader itself is looked up for
                    // each entry from the BarcodeType key.
                    val reader = readerMapper.map(feature.key).decode(localBitmap, hints)
                        ?: throw IllegalArgumentException("Reader: ${feature.key.type} not found in ZXING readers")


                    // The full image, not the crop, is paired with the result, so the mapper
                    // clamps the area to the full image's width and height.
                    val result =
                        previewResult.map(
                            Pair(reader, image)
                        )
                    // Shifts the result area from crop coordinates back to image coordinates. For
                    // a crop at (100, 200) and a result area at (9, 88), the new area starts at
                    // (109, 288) with the same width and height.
                    val newArea = feature.value?.let {
                        Area(
                            it.x + result.barcodeArea.x,
                            it.y + result.barcodeArea.y,
                            result.barcodeArea.width,
                            result.barcodeArea.height
                        )
                    }
                    // Without a crop, the mapper's result is already in image coordinates and is
                    // added unchanged.
                    if (newArea != null) {
                        results.add(
                            DecoderResult(
                                result.barcodeType,
                                result.barcodeImage,
                                newArea,
                                result.decode
                            )
                        )
                    } else results.add(result)
                }
                emitter.onSuccess(results)
            } catch (ignored: Exception) {
                // Decoding failures are ignored; nothing is emitted then.
            }
            debugLog("Decode time: ${System.currentTimeMillis() - start}, Picture size: ${bitmap?.width}x${bitmap?.height}")
        }

    /**
     * Takes the same steps as the preview overload, using the picture bitmap mapper and the
     * picture result mapper. The same ordering, empty-map and failure rules hold.
     */
    override fun run(features: Map<BarcodeType, Area?>, image: PictureImage): Single<List<DecoderResult>> =
        Single.create<List<DecoderResult>> { emitter ->
            val start = System.currentTimeMillis()
            var bitmap: BinaryBitmap? = null
            try {
                val results = mutableListOf<DecoderResult>()
                for (feature in features) {
                    val localBitmap =
                        feature.value?.let {
                            pictureImageMapper.map(image)
                                .crop(it.x, it.y, it.width, it.height)
                        } ?: pictureImageMapper.map(image)

                    bitmap = localBitmap
                    val reader = readerMapper.map(feature.key).decode(localBitmap, hints)
                        ?: throw IllegalArgumentException("Reader: ${feature.key.type} not found in ZXING readers")

                    val result =
                        pictureResult.map(
                            Pair(reader, image)
                        )

                    val newArea = feature.value?.let {
                        Area(
                            it.x + result.barcodeArea.x,
                            it.y + result.barcodeArea.y,
                            result.barcodeArea.width,
                            result.barcodeArea.height
                        )
                    }
                    // results.add returns a non-null Boolean, so the elvis branch runs only when
                    // newArea is null, and each entry adds exactly one result.
                    newArea?.let {
                        results.add(
                            DecoderResult(
                                result.barcodeType,
                                result.barcodeImage,
                                it,
                                result.decode
                            )
                        )
                    } ?: results.add(result)
                }
                emitter.onSuccess(results)
            } catch (ignored: Exception) {
                // Decoding failures are ignored; nothing is emitted then.
            }
            debugLog("Decode time: ${System.currentTimeMillis() - start}, Picture size: ${bitmap?.width}x${bitmap?.height}")
        }
}
