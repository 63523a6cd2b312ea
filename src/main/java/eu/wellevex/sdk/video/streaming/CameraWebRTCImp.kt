/*
 * Adapts a NativeCamera, fetched from a supplier on every call, to the ICamera interface used by
 * the video service. Still pictures are captured through android.hardware.Camera and tagged with a
 * rotation computed from the sensor orientation and the current screen rotation. The preview size
 * is read from the live camera parameters.
 */
package eu.wellevex.sdk.video.streaming

import io.reactivex.Completable
import io.reactivex.Single

import android.hardware.Camera

import eu.wellevex.sdk.video.model.NativeCamera
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.IScreen
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size

class CameraWebRTCImp(
    private val screen: IScreen,
    private val nativeCamera: () -> NativeCamera
) : ICamera {

    /**
     * Example for a back camera with orientation 90 and screen rotation 90: 360 − 90 = 270, then
     * (90 + 270) % 360 = 0. For a front camera with orientation 270 and screen rotation 90, the
     * result is (270 + 90) % 360 = 0.
     */
    private val rotationDegrees: Int
        get() {
            val cameraInfo = Camera.CameraInfo()
            Camera.getCameraInfo(nativeCamera().idCamera, cameraInfo)
            val rotationDegrees = screen.getRotationDegrees()
            val rotation = if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                360 - rotationDegrees
            } else {
                // Front-facing.
                rotationDegrees
            }
            return (cameraInfo.orientation + rotation) % 360
        }

    override fun getPreviewSize(): Size {
        try {
            val cameraParam = nativeCamera().camera.parameters
            val previewSize = cameraParam.previewSize
            return Size(previewSize.width, previewSize.height)
        } catch (exp: RuntimeException) {
            return Size(0, 0)
        }
    }

    override fun takePicture(): Single<PictureImage> {
        return Single.create { single ->
            val cam = nativeCamera()
            // The lambda is the JPEG callback. Android stops the preview after a capture, so it is
            // restarted before the picture size and rotation are read.
            cam.camera.takePicture(null, null, null) { bs, camera ->
                camera.startPreview()
                val pictureSize = camera.parameters.pictureSize
                val width = pictureSize.width
                val height = pictureSize.height
                val rotationDegrees = rotationDegrees
                single.onSuccess(PictureImage(bs, width, height, rotationDegrees))
            }
        }
    }

    override fun takePreview(): Single<PreviewImage> {
        TODO("not implemented")
    }

    override fun switchCamera(cameraSide: CameraSide): Completable {
        TODO("not implemented")
    }

    override fun startPreview() {
        TODO("not implemented")
    }

    /**
     * Releasing does nothing here; the underlying camera is left as the supplier provides it.
     */
    override fun release() {

    }
}
