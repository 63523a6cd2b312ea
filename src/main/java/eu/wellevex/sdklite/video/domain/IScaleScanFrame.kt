/*
 * Scales a picture or preview image to a target Size at a given quality, and returns a Single of
 * the same image type it was given.
 */
package eu.wellevex.sdklite.video.domain

import io.reactivex.Single

import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size

interface IScaleScanFrame {
    fun run(picture: PictureImage, size: Size, quality: Int): Single<PictureImage>
    fun run(picture: PreviewImage, size: Size, quality: Int): Single<PreviewImage>
}
