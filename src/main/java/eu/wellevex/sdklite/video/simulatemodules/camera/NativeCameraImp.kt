/*
 * Opens, configures and hands out one legacy Camera at a time, and computes orientation values
 * from the screen rotation and the sensor's mounting angle. getCamera opens the requested side on
 * first use and releases and reopens when the side changes. openCamera records the side and runs
 * configure, which sets preview and picture sizes from CameraHelper, stabilization, focus mode and
 * display orientation. currentCamera and currentCameraSide are the shared state the other methods
 * read, and those methods throw when no camera is open.
 */
package eu.wellevex.sdklite.video.simulatemodules.camera

import android.hardware.Camera
import eu.wellevex.sdklite.video.camera.CameraHelper
import eu.wellevex.sdklite.video.domain.INativeCamera
import eu.wellevex.sdklite.video.domain.IScreen
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.domain.model.mapper.Mapper

class NativeCameraImp(
    private val screen: IScreen,
    private val cameraSideMapper: Mapper<CameraSide, Int>,
    private val cameraHelperSideMapper: Mapper<CameraSide, CameraHelper.Side>
) : INativeCamera {

    private var currentCamera: Camera? = null
    private var currentCameraSide: CameraSide? = null

    override fun getCamera(cameraSide: CameraSide): Camera {
        // Cases: none open opens one; another side open releases it then opens; the same side open
        // is reused as is.
        if (currentCamera == null) {
            openCamera(cameraSide)
        } else if (cameraSide != currentCameraSide) {
            currentCamera!!.release()
            currentCamera = null
            openCamera(cameraSide)
        }

        // openCamera swallows its errors, so a failed open leaves currentCamera null and is
        // reported here.
        if (currentCamera != null) {
            return currentCamera!!
        } else {
            throw Throwable("Camera Error")
        }
    }

    override fun getCamera(): Camera {
        if (currentCamera != null) {
            return currentCamera!!
        } else {
            throw Throwable("Camera Error")
        }
    }

    private fun configure(camera: Camera?, cameraSide: CameraSide) {
        camera?.let {
            val supportedFocusModes = it.parameters.supportedFocusModes
            // The parameters getter returns a fresh copy on each call, so changes go into this one
            // copy and only take effect when it is assigned back below.
            it.parameters.let { cameraParams ->
                val cameraData = CameraHelper.getCameraData(cameraHelperSideMapper.map(cameraSide))
                cameraParams.setPreviewSize(cameraData.previewSizeSafe.width, cameraData.previewSizeSafe.height)
                cameraParams.setPictureSize(
                    cameraData.pictureSizeSafe.width,
                    cameraData.pictureSizeSafe.height
                )

                // Reads another fresh copy just for the check; only the flag set on cameraParams
                // is applied.
                if (it.parameters.isVideoStabilizationSupported) {
                    cameraParams.videoStabilization = true
                }

                when {
                    // Picks the first supported of continuous picture, continuous video and auto
                    // focus; if none match, the focus mode is left unchanged.
                    supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE) ->
                        cameraParams.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                    supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO) ->
                        cameraParams.focusMode = Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO
                    supportedFocusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO) ->
                        cameraParams.focusMode = Camera.Parameters.FOCUS_MODE_AUTO
                }

                it.parameters = cameraParams

                val info = android.hardware.Camera.CameraInfo()
                android.hardware.Camera.getCameraInfo(cameraSideMapper.map(cameraSide), info)
                val rotationDegrees = screen.getRotationDegrees()

                val mirror = cameraSide == CameraSide.FRONT

                // Front camera, sensor at 270, screen at 90: (360 - (270 + 90) % 360) % 360 = 0;
                // back camera, sensor at 90, screen at 0: (90 - 0 + 360) % 360 = 90.
                val screenOrientation = if (mirror) {
                    (360 - (info.orientation + rotationDegrees) % 360) % 360
                } else {
                    (info.orientation - rotationDegrees + 360) % 360
                }

                it.setDisplayOrientation(screenOrientation)
            }
        }
    }

    private fun openCamera(cameraSide: CameraSide) {
        try {
            // currentCameraSide is set only when open succeeds, so it always matches an opened
            // camera.
            currentCamera = Camera.open(cameraSideMapper.map(cameraSide))
            currentCameraSide = cameraSide
            configure(currentCamera, cameraSide)
        } catch (exception: Exception) {
            // No camera available.
        }
    }

    private fun orientation(): Int {
        if (currentCameraSide != null) {
            val info = Camera.CameraInfo()
            android.hardware.Camera.getCameraInfo(cameraSideMapper.map(currentCameraSide!!), info)
            return info.orientation
        }
        throw Throwable("Camera Error")
    }

    override fun getPreviewSize(): Size {
        val previewSize = currentCamera?.parameters?.previewSize
        if (previewSize != null) {
            return Size(
                previewSize.width,
                previewSize.height
            )
        }
        throw Throwable("Camera Error")
    }

    override fun getRotationDegrees(): Int {
        val screenRotationDegrees = screen.getRotationDegrees()

        // Back camera, screen at 90, sensor at 90: (360 - 90 + 90) % 360 = 0; front camera, screen
        // at 90, sensor at 270: (90 + 270) % 360 = 0. orientation() throws when no side has been
        // set.
        return ((if (currentCameraSide == CameraSide.BACK) {
            360 - screenRotationDegrees
        } else {
            screenRotationDegrees
        }) + orientation()) % 360
    }
}
