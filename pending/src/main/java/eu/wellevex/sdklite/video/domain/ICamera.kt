package eu.wellevex.sdklite.video.domain

import reactive.Completable
import reactive.Single

import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size

/**
 * Preview frames and full pictures are distinct types, each delivered as a single reactive result.
 */
internal interface ICamera {
    val previewSize: Size
    fun startPreview()
    fun release()
    fun takePreview(): Single<PreviewImage>
    fun takePicture(): Single<PictureImage>
    fun switchCamera(cameraSide: CameraSide): Completable
}
