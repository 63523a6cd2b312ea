/*
 * Camera contract in which preview size, starting the preview and releasing are plain synchronous
 * calls, while capturing previews or pictures and switching sides run as RxJava Single or
 * Completable results.
 */
package eu.wellevex.sdklite.video.domain

import io.reactivex.Completable
import io.reactivex.Single

import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size

interface ICamera {
    fun getPreviewSize(): Size
    fun startPreview()
    fun release()
    fun takePreview(): Single<PreviewImage>
    fun takePicture(): Single<PictureImage>
    /**
     * Signals only completion or an error, with no value.
     */
    fun switchCamera(cameraSide: CameraSide): Completable
}
