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

import M8.l_2
import M8.p_2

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
    private lateinit var previewImage: PreviewImage

    /**
     * Starts as BACK, so a first BACK request keeps the listener set up in init.
     */
    private var previewFase: Fase = Fase.BACK

    init {
        // Every preview frame replaces previewImage, so a request reads the latest one. A frame
        // must have arrived before getScanFrame reads it, since reading an unset lateinit property
        // throws.
        previewImageListener.onPreview { previewImage = it }
    }

    override fun getScanFrame(
        width: Int,
        fase: Fase,
        quality: Int,
        area: Area?
    ): p_2<String> {
        //si estem amb els frames de la previsualitzacó
        return if (width <= camera.previewSize.width) {
            // The preview listener is registered again only when the face changes from the last
            // request, and never in adHoc mode.
            if (!adHoc && previewFase != fase) {
                previewImageListener.onPreview {
                    previewImage = it
                }
            }
            previewFase = fase
            p_2.b<PreviewImage> { emitter ->
                emitter.onSuccess(previewImage)
            }.c {
                scaleScanFrame.run(
                    it,
                    scanFrameSize.calculate(width, fase),
                    quality
                )
            }.c {
                val localArea: p_2<PreviewImage> = area?.let { areaNotNull ->
                    val scaleFactor = width / videoOutputSize.width.toFloat()
                    extractRoi.run(
                        it,
                        scaleArea.calculate(areaNotNull, scaleFactor, fase)
                    )
                } ?: p_2.d(it)

                return@c localArea
            }.e { Base64.encodeToString(it.data, Base64.DEFAULT) }
        } else {
            //si estem amb los frames de takePicture
            camera.takePicture().c {
                scaleScanFrame.run(
                    it,
                    scanFrameSize.calculate(width, fase),
                    quality
                )
            }.c {
                val localArea: p_2<PictureImage> = area?.let { areaNotNull ->
                    val scaleFactor = width / videoOutputSize.width.toFloat()
                    extractRoi.run(
                        it,
                        scaleArea.calculate(areaNotNull, scaleFactor, fase)
                    )
                } ?: p_2.d(it)

                return@c localArea
            }.e { Base64.encodeToString(it.data, Base64.DEFAULT) }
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
    ): l_2<ReaderResult> {
        return l_2.w(interval, timeUnit)
            .o { tick ->
                camera.takePicture().l()
                    .o {
                        // This is the inverse of the output scale, mapping feature areas into full
                        // picture coordinates. A 4000 px picture for width 1000 gives 4.
                        val scaleFactor = it.width.toFloat() / width
                        // A null area for a barcode type stays null rather than being scaled.
                        val mapBarcode = features.mapValues { (_, value) ->
                            value?.let {
                                scaleArea.calculate(value, scaleFactor, fase)
                            }
                        }

                        decoder.run(mapBarcode, it)
                            .j(interval * attempts, timeUnit)
                            .l().O(l_2.x(it)) { obtainBarcode, fullImage ->
                                Pair(obtainBarcode, fullImage)
                            }
                    }
                    .o { (barcodes, fullImage) ->
                        scaleScanFrame.run(
                            fullImage as PictureImage,
                            scanFrameSize.calculate(width, fase),
                            quality
                        )
                            .l()
                            .O(l_2.x(barcodes)) { image, map ->
                                val barcodeMap: MutableList<DecoderResult> = mutableListOf()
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

                                Pair(image as PictureImage, barcodeMap)
                            }
                    }.o { (image, barcodes) ->
                        (area?.let { areaNotNull ->
                            val scaleFactor = (width.toFloat() / videoOutputSize.width)
                            extractRoi.run(
                                image, scaleArea.calculate(
                                    areaNotNull,
                                    scaleFactor,
                                    fase
                                )
                            )
                                .l()
                        } ?: l_2.x(image))
                            .O(l_2.x(barcodes)) { roi, barcodeList ->
                                Pair(roi, barcodeList)
                            }
                    }.y { (image, barcodes) ->
                        ReaderResult(
                            (image).data,
                            barcodes as List<DecoderResult>,
                            tick.toInt()
                        )
                    }
            }
    }

}
