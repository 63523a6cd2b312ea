/*
 * Wraps a legacy android.hardware.Camera, obtained through an INativeCamera, and exposes preview,
 * pictures and side switching as RxJava types. Construction registers a surface callback and asks
 * the native manager for the camera on the initial side. The SurfaceView's holder is attached as
 * preview display when the surface is created, in startPreview and in switchCamera. takePicture
 * and takePreview each wrap a one-shot camera callback in a Single, and takePreview also forwards
 * its frame to the listener stored by onPreview. currentCamera is the one handle all operations
 * act on, and release stops and frees it.
 */
package eu.wellevex.sdklite.video.simulatemodules.camera

import android.hardware.Camera
import android.util.Log
import android.view.SurfaceHolder
import android.view.SurfaceView
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.INativeCamera
import eu.wellevex.sdklite.video.domain.IPreviewImageListener
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.Size
import io.reactivex.Completable
import io.reactivex.Single

/**
 * API to interact with a device's camera.
 * @property nativeCameraManager Camera to attach to.
 * @property surfaceView SurfaceView available to show camera data on.
 * @property currentCamera Currently selected camera.
 * @property previewPipe Pipe of actions to perform on previews.
 * @property currentCameraSide Currently selected side.
 */
class CameraImp(
    private val nativeCameraManager: INativeCamera,
    private val surfaceView: SurfaceView,
    initialCameraSide: CameraSide
) : ICamera, IPreviewImageListener {

    private val tag = CameraImp::class.java.name

    /**
     * Null when no camera was obtained or a switch failed; operations then do nothing or emit an
     * error.
     */
    private var currentCamera: Camera? = null

    /**
     * Set through onPreview and called only from takePreview, just before that Single succeeds.
     */
    var previewPipe: ((PreviewImage) -> Unit)? = null

    private var currentCameraSide = initialCameraSide

    init {
        surfaceView.holder.addCallback(object : SurfaceHolder.Callback {
            override fun surfaceCreated(holder: SurfaceHolder) {
                Log.d(tag, "CALLBACK: surfaceCreated")
                // Covers the case where the surface is created after the camera was obtained.
                currentCamera?.setPreviewDisplay(holder)
            }

            override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
                Log.d(tag, "CALLBACK: surfaceChanged")
            }

            override fun surfaceDestroyed(holder: SurfaceHolder) {
                Log.d(tag, "CALLBACK: surfaceDestroyed")
            }
        })

        // Runs after the callback is registered, so a surface created later still finds the
        // camera; an exception thrown by getCamera propagates out of the constructor.
        currentCamera = nativeCameraManager.getCamera(initialCameraSide)

    }

    override fun getPreviewSize(): Size {
        return nativeCameraManager.getPreviewSize()
    }

    override fun onPreview(listener: (PreviewImage) -> Unit) {
        previewPipe = listener
    }

    /**
     * Release the camera.
     */
    override fun release() {
        currentCamera?.stopPreview()
        currentCamera?.release()
    }

    override fun startPreview() {
        currentCamera?.setPreviewDisplay(surfaceView.holder)
        currentCamera?.startPreview()
    }

    /**
     * Switch between available camera's [CameraSide].
     */
    override fun switchCamera(cameraSide: CameraSide): Completable {
        return Completable.create { observableEmitter ->
            if (currentCameraSide == cameraSide) {
                // Asking for the side already in use completes at once without touching the
                // camera.
                observableEmitter.onComplete()
            } else {
                // Any failure turns into null, so currentCamera is cleared and later takePicture
                // or takePreview calls emit errors until a switch succeeds.
                currentCamera = try { nativeCameraManager.getCamera(cameraSide) } catch (e: Throwable) { null }
                val camera = currentCamera
                if (camera == null) {
                    observableEmitter.onError(Throwable("Camera could not be switch"))
                } else {
                    camera.startPreview()
                    camera.setPreviewDisplay(surfaceView.holder)
                    // The side is recorded only after the new camera is running, so after a failed
                    // switch the old side remains and a retry to the new side is not skipped.
                    currentCameraSide = cameraSide

                    observableEmitter.onComplete()
                }
            }
        }
    }

    /**
     * Takes a singular picture.
     */
    override fun takePicture(): Single<PictureImage> {
        return Single.create { emitter ->
            currentCamera?.let {
                // Only the JPEG callback is passed; the shutter, raw and postview callbacks are
                // null.
                it.takePicture(
                    null,
                    null,
                    null,
                    Camera.PictureCallback { data, camera ->
                        camera.startPreview()
                        // Width and height come from the configured picture size, not from
                        // decoding the JPEG data.
                        val pictureSize = camera.parameters.pictureSize
                        emitter.onSuccess(
                            PictureImage(
                                data,
                                pictureSize.width,
                                pictureSize.height,
                                nativeCameraManager.getRotationDegrees()
                            )
                        )
                    }
                )
            } ?: emitter.onError(Throwable("Camera could not be configured"))
        }
    }

    /**
     * Takes a singular preview image.
     */
    override fun takePreview(): Single<PreviewImage> {
        return Single.create { emitter ->
            currentCamera?.let {
                // The callback fires for the next preview frame only, so each subscription yields
                // at most one frame.
                it.setOneShotPreviewCallback { data, camera ->
                    try {
                        val previewSize = camera.parameters.previewSize
                        val previewImage = PreviewImage(
                            data,
                            previewSize.width,
                            previewSize.height,
                            nativeCameraManager.getRotationDegrees()
                        )
                        previewPipe?.invoke(previewImage)
                        emitter.onSuccess(previewImage)
                    } catch (exception: IllegalStateException) {
                        // IllegalStateException is caught before its superclass RuntimeException;
                        // both use tryOnError, so an already disposed subscriber does not cause an
                        // undeliverable-error failure.
                        Log.d(tag, "Could not get frame: Null data bytearray")
                        emitter.tryOnError(exception)
                    } catch (exception: RuntimeException) {
                        Log.d(tag, "Could not get camera parameters: Camera released")
                        emitter.tryOnError(exception)
                    }
                }
            } ?: emitter.onError(Throwable("Camera could not be configured"))
        }
    }

}
