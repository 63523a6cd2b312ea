/*
 * Turns camera frames into Base64-encoded scan images, either once or repeatedly with decoded
 * barcodes attached. For a requested width up to the preview width, getScanFrame reuses the latest
 * preview frame delivered through the listener; wider requests take a full picture instead. Both
 * paths scale the image to a size computed from width and fase at the given quality, then
 * optionally crop to an area. getScanFrameWithBarcodes takes a picture on each timer tick, decodes
 * barcodes in feature areas mapped onto that picture, scales the frame, maps the barcode areas
 * back to the requested width, optionally crops, and emits the result tagged with the tick.
 */
package eu.wellevex.sdklite.video.simulatemodules.scanframe

import android.util.Base64
import android.widget.ImageView

import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.IExtractArea
import eu.wellevex.sdklite.video.domain.IPreviewImageListener
import eu.wellevex.sdklite.video.domain.IScaleScanFrame
import eu.wellevex.sdklite.video.domain.barcode.IBarcodeDecoder
import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.frame.IScanFrameRequestManager
import eu.wellevex.sdklite.video.domain.frame.model.ReaderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.Fase
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.simulatemodules.ScaleArea
import eu.wellevex.sdklite.video.simulatemodules.ScanFrameSize

import java.util.concurrent.TimeUnit

import io.reactivex.Observable
import io.reactivex.Single

internal class ScanFrameRequestManagerImp(
    private val camera: ICamera,
    private val previewImageListener: IPreviewImageListener,
    private val videoOutputSize: Size,
    private val scaleScanFrame: IScaleScanFrame,
    private val extractRoi: IExtractArea,
    private val decoder: IBarcodeDecoder,
    private val timeUnit: TimeUnit,
    private val adHoc: Boolean,
    private val imageView: ImageView
) : IScanFrameRequestManager {

    private val scanFrameSize = ScanFrameSize(camera)
    private val scaleArea = ScaleArea()
    /**
     * Written by the preview callback and read only on the preview path of getScanFrame; reading
     * it before the first frame arrives throws, and Single.create hands that to the subscriber as
     * an error.
     */
    private lateinit var previewImage: PreviewImage

    /**
     * Fase of the last preview request; starts as BACK, so a first request with any other fase
     * re-registers the preview callback.
     */
    private var previewFase: Fase = Fase.BACK

    init {
        // Registered once at construction, so every preview frame overwrites the stored image from
        // then on.
        previewImageListener.onPreview { previewImage = it }
    }

    override fun getScanFrame(
        width: Int,
        fase: Fase,
        quality: Int,
        area: Area?
    ): Single<String> {
        //si estem amb els frames de la previsualitzacó
        return if (width <= camera.getPreviewSize().width) {
            // Outside adHoc mode a change of fase registers the preview callback again before the
            // stored fase is updated below.
            if (!adHoc && previewFase != fase) {
                previewImageListener.onPreview {
                    previewImage = it
                }
            }
            previewFase = fase
            // Reading the image inside create defers it to subscription time, so the newest
            // preview frame is used rather than the one present when the Single was built.
            Single.create<PreviewImage> { emitter ->
                emitter.onSuccess(previewImage)
            }.flatMap {
                // The target size depends on both width and fase, so the same width can yield
                // different frame sizes for different fases.
                scaleScanFrame.run(
                    it,
                    scanFrameSize.calculate(width, fase),
                    quality
                )
            }.flatMap {
                val localArea: Single<PreviewImage> = area?.let { areaNotNull ->
                    val scaleFactor = width / videoOutputSize.width.toFloat()
                    extractRoi.run(
                        it,
                        scaleArea.calculate(areaNotNull, scaleFactor, fase)
                    )
                } ?: Single.just(it)

                // Without an area the scaled image passes through uncropped.
                return@flatMap localArea
            }.map { Base64.encodeToString(it.data, Base64.DEFAULT) }
        } else {
            //si estem amb los frames de takePicture
            camera.takePicture().flatMap {
                // Same scale, crop and encode steps as the preview path, applied to a newly taken
                // picture.
                scaleScanFrame.run(
                    it,
                    scanFrameSize.calculate(width, fase),
                    quality
                )
            }.flatMap {
                val localArea: Single<PictureImage> = area?.let { areaNotNull ->
                    val scaleFactor = width / videoOutputSize.width.toFloat()
                    extractRoi.run(
                        it,
                        scaleArea.calculate(areaNotNull, scaleFactor, fase)
                    )
                } ?: Single.just(it)

                return@flatMap localArea
            }.map { Base64.encodeToString(it.data, Base64.DEFAULT) }
        }
    }

    override fun getScanFrameWithBarcodes(
        width: Int,
        fase: Fase,
        quality: Int,
        features: Map<BarcodeType, Area?>,
        interval: Long,
        attempts: Int,
        area: Area?
    ): Observable<ReaderResult> {
        // Ticks start after the first interval and count 0, 1, 2 and so on; flatMap lets a slow
        // capture overlap later ticks, so results can arrive out of tick order.
        return Observable.interval(interval, timeUnit)
            .flatMap { tick ->
                camera.takePicture().toObservable()
                    .flatMap {
                        // Maps feature areas from requested-width coordinates onto the full
                        // picture, e.g. a 1920-wide picture with width 480 gives 4.
                        val scaleFactor = it.width.toFloat() / width
                        // Features whose area is null keep a null area for the decoder.
                        val mapBarcode = features.mapValues { (_, value) ->
                            value?.let {
                                scaleArea.calculate(value, scaleFactor, fase)
                            }
                        }

                        // A decoder that has not finished within interval times attempts fails,
                        // and that error passes through the outer flatMap and ends the whole
                        // stream; the full picture is paired along for the next steps.
                        decoder.run(mapBarcode, it)
                            .timeout(interval * attempts, timeUnit)
                            .toObservable().zipWith(Observable.just(it)) { obtainBarcode, fullImage ->
                                Pair(obtainBarcode, fullImage)
                            }
                    }
                    .flatMap { (barcodes, fullImage) ->
                        scaleScanFrame.run(
                            fullImage as PictureImage,
                            scanFrameSize.calculate(width, fase),
                            quality
                        )
                            .toObservable()
                            .zipWith(Observable.just(barcodes)) { image, map ->
                                val barcodeMap: MutableList<DecoderResult> = mutableListOf()
                                // Each barcode area goes back to requested-width coordinates using
                                // the inverse factor, e.g. width 480 over a 1920-wide picture
                                // gives 0.25.
                                map.forEach {
                                    barcodeMap.add(
                                        DecoderResult(
                                            it.barcodeType,
                                            it.barcodeImage,
                                            scaleArea.calculate(
                                                it.barcodeArea,
                                                (width / (fullImage).width.toFloat()),
                                                fase
                                            ),
                                            it.decode
                                        )
                                    )
                                }

                                // Pairs the scaled frame with the rescaled barcode list so both
                                // reach the crop step.
                                Pair(image as PictureImage, barcodeMap)
                            }
                    }.flatMap { (image, barcodes) ->
                        (area?.let { areaNotNull ->
                            val scaleFactor = (width.toFloat() / videoOutputSize.width)
                            // The crop area uses the same video output scaling as getScanFrame, so
                            // barcode areas stay relative to the uncropped scaled frame.
                            extractRoi.run(
                                image, scaleArea.calculate(
                                    areaNotNull,
                                    scaleFactor,
                                    fase
                                )
                            )
                                .toObservable()
                        } ?: Observable.just(image))
                            .zipWith(Observable.just(barcodes)) { roi, barcodeList ->
                                Pair(roi, barcodeList)
                            }
                    }.map { (image, barcodes) ->
                        ReaderResult(
                            (image).data,
                            barcodes as List<DecoderResult>,
                            tick.toInt()
                        )
                    }
            }
    }

}
