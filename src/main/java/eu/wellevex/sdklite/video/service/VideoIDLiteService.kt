/*
 * Lite video identification service that supplies the camera, output size and streaming pipeline
 * to its base class. It builds a native camera manager over the window's display. The camera faces
 * front for SMILE_ID and back for any other service. The streaming manager maps preview frames
 * through PreviewImageMapper using the current phase and quality, and then feeds them into the
 * shared frames queue. Video conference is not supported and streaming is ad hoc.
 */
package eu.wellevex.sdklite.video.service

import android.content.Context
import android.hardware.Camera
import android.view.WindowManager
import android.widget.ImageView
import eu.wellevex.sdklite.video.R
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.INativeCamera
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.lite.IVideoManager
import eu.wellevex.sdklite.video.model.PreviewImageMapper
import eu.wellevex.sdklite.video.network.RestClient
import eu.wellevex.sdklite.video.simulatemodules.ScreenImp
import eu.wellevex.sdklite.video.simulatemodules.camera.CameraImp
import eu.wellevex.sdklite.video.simulatemodules.camera.NativeCameraImp
import eu.wellevex.sdklite.video.simulatemodules.camera.model.CameraHelperSideMapper
import eu.wellevex.sdklite.video.simulatemodules.camera.model.CameraSideMapper
import eu.wellevex.sdklite.video.streaming.VideoManagerImp
import eu.wellevex.sdklite.video.ui.VideoLiteActivity
import java.util.concurrent.TimeUnit

class VideoIDLiteService(
    private val activity: VideoLiteActivity,
    environment: Environment?,
    docType: Int,
    private val videoService: VideoService?,
    imageView: ImageView?,
    restClient: RestClient?
): VideoIDBaseServiceKotlinBridge(activity, environment, docType, videoService, imageView, restClient) {

    /**
     * This is set in the subclass initializer, which runs after the base constructors, so
     * getCurrentCamera's lambda reads it only when invoked.
     */
    private val cameraManager: INativeCamera =
        NativeCameraImp(
            screen = ScreenImp(activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager),
            cameraSideMapper = CameraSideMapper(),
            cameraHelperSideMapper = CameraHelperSideMapper()
        )

    override fun buildCamera(): ICamera {
        return CameraImp(
            nativeCameraManager = cameraManager,
            surfaceView = videoSurface.getFullVideo(),
            initialCameraSide = if (videoService == VideoService.SMILE_ID) CameraSide.FRONT else CameraSide.BACK)
    }

    override fun getOutputVideoWidth() = 320

    override fun getCurrentCamera(): () -> Camera? = { cameraManager.camera }

    override fun getStreamingManager(): IVideoManager {
        return VideoManagerImp(
            camera = cameraService,
            frequency = 142,
            timeUnit = TimeUnit.MILLISECONDS,
            frameMapper = PreviewImageMapper(phase = { getPhase()},
                getQuality = { getQuality()}, frameOutputSize = getOutputVideoSize()),
            framesQueue = framesQueue,
            imageView = activity.findViewById(R.id.imageViewAux),
        )
    }

    override fun supportVideoConference(): Boolean = false

    override fun isStreamingAdhoc(): Boolean = true
}
