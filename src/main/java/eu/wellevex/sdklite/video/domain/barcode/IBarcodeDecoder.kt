package eu.wellevex.sdklite.video.domain.barcode

import io.reactivex.Single

import eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.BarcodeType
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage

/**
 * Decodifica códigos de barras presentes en una imagen.
 *
 * @see eu.wellevex.sdklite.video.domain.barcode.model.DecoderResult
 */
interface IBarcodeDecoder {

    /**
     * Decodifica los códigos de barras presentes en la [PictureImage] dentro de las regiones
     * indicadas por [features].
     */
    fun run(
        features: Map<BarcodeType, Area?>,
        image: PictureImage,
    ): Single<List<DecoderResult>>

    /**
     * Decodifica los códigos de barras presentes en la [PreviewImage] dentro de las regiones
     * indicadas por [features].
     */
    fun run(
        features: Map<BarcodeType, Area?>,
        image: PreviewImage,
    ): Single<List<DecoderResult>>
}
