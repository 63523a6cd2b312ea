package eu.wellevex.sdklite.video.domain

import io.reactivex.Single

import eu.wellevex.sdklite.video.domain.model.Area
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage

/**
 * Recorta un área específica de una imagen de captura o preview.
 *
 * @see eu.wellevex.sdklite.video.domain.model.Area
 */
interface IExtractArea {
    /**
     * Recorta el área indicada de la [PictureImage] y la devuelve como una nueva imagen.
     */
    fun run(picture: PictureImage, area: Area): Single<PictureImage>

    /**
     * Recorta el área indicada de la [PreviewImage] y la devuelve como una nueva imagen.
     */
    fun run(picture: PreviewImage, area: Area): Single<PreviewImage>
}
