/*
 * Chooses between two capture paths depending on isStreamingAdhoc. In the WebRTC path a
 * WebRTCVideoManager supplies the camera, the preview listener and the streaming manager. In the
 * ad hoc path a NativeCameraImp-backed camera feeds frames into a VideoManagerImp. The constructor
 * builds the screen helper and native camera manager up front, but videoManager exists only after
 * buildCamera runs in WebRTC mode. The WebRTC-mode getters therefore depend on buildCamera having
 * run first.
 */
package eu.wellevex.sdk.video.service

import android.content.Context
import android.hardware.Camera
import android.view.WindowManager
import android.widget.ImageView

import eu.wellevex.sdk.video.streaming.CameraWebRTCImp
import eu.wellevex.sdk.video.streaming.WebRTCVideoManager
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.contract.api.rest.VideoService
import eu.wellevex.sdklite.video.contract.control.Messages
import eu.wellevex.sdklite.video.device.DeviceInfo
import eu.wellevex.sdklite.video.domain.ICamera
import eu.wellevex.sdklite.video.domain.INativeCamera
import eu.wellevex.sdklite.video.domain.IPreviewImageListener
import eu.wellevex.sdklite.video.domain.model.CameraSide
import eu.wellevex.sdklite.video.domain.model.PictureImage
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import eu.wellevex.sdklite.video.domain.model.ReportError
import eu.wellevex.sdklite.video.domain.model.Size
import eu.wellevex.sdklite.video.lite.IVideoManager
import eu.wellevex.sdklite.video.model.PreviewImageMapper
import eu.wellevex.sdklite.video.network.RestClient
import eu.wellevex.sdklite.video.service.VideoIDBaseServiceKotlinBridge
import eu.wellevex.sdklite.video.simulatemodules.ScreenImp
import eu.wellevex.sdklite.video.simulatemodules.camera.CameraImp
import eu.wellevex.sdklite.video.simulatemodules.camera.NativeCameraImp
import eu.wellevex.sdklite.video.simulatemodules.camera.model.CameraHelperSideMapper
import eu.wellevex.sdklite.video.simulatemodules.camera.model.CameraSideMapper
import eu.wellevex.sdklite.video.streaming.VideoManagerImp
import eu.wellevex.sdklite.video.ui.VideoBaseActivity

import java.util.concurrent.TimeUnit

import io.reactivex.Completable
import io.reactivex.Single

class VideoIDService(
    private val activity: VideoBaseActivity,
    environment: Environment?,
    docType: Int,
    private val videoService: VideoService?,
    imageView: ImageView?,
    restClient: RestClient?
) : VideoIDBaseServiceKotlinBridge(activity, environment, docType, videoService, imageView, restClient) {

    /**
     * Assigned only by buildCamera when not streaming ad hoc; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var videoManager: WebRTCVideoManager
    private val screen: ScreenImp
    private val cameraManager: INativeCamera

    init {
        val windowManager = activity.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        screen = ScreenImp(windowManager)
        val cameraSideMapper = CameraSideMapper()
        val cameraHelperSideMapper = CameraHelperSideMapper()
        // The native camera manager is the camera source for the ad hoc path; the screen helper is
        // also handed to CameraWebRTCImp for rotation.
        cameraManager = NativeCameraImp(screen, cameraSideMapper, cameraHelperSideMapper)
    }

    /**
     * In WebRTC mode this blocks the calling thread while polling for the manager's camera.
     */
    override fun buildCamera(): ICamera {
        if (!isStreamingAdhoc) {
            videoManager = WebRTCVideoManager(
                activity,
                iceServerInfos,
                wsClient,
                currentCamera,
                attended,
                DeviceInfo.isRTCHWSupported()
            )

            // Wait up to about five seconds for the WebRTC camera to become available.
            var tries = 0
            // The do-while sleeps at least once even if the camera is already present. The worst
            // case is 50 × 100 ms = 5000 ms.
            do {
                Thread.sleep(100L)
                tries++
            } while (videoManager.camera == null && tries < 50)
            // On timeout the activity is notified with the RTC error message suffixed by "[SDK]".
            // A camera object is still returned, so callers always get a non-null ICamera.
            return if (videoManager.camera == null) {
                activity.onError(
                    ReportError.WEB_RTC_NOT_AVAILABLE.error,
                    Messages.getErrorMessage("RTCConnection.Error") + "[SDK]"
                )
                // Inert camera returned when WebRTC is not available.
                object : ICamera {
                    override fun startPreview() {

                    }

                    override fun release() {

                    }

                    override fun getPreviewSize(): Size {
                        return Size(1, 1)
                    }

                    // An empty Single.create body never calls onSuccess or onError, so subscribers
                    // receive no result; the same holds for takePreview and switchCamera below.
                    override fun takePicture(): Single<PictureImage> {
                        return Single.create { }
                    }

                    override fun takePreview(): Single<PreviewImage> {
                        return Single.create { }
                    }

                    override fun switchCamera(cameraSide: CameraSide): Completable {
                        return Completable.create { }
                    }
                }
            } else {
                // Passing a lambda rather than the camera itself makes CameraWebRTCImp read
                // videoManager.camera afresh on every use.
                CameraWebRTCImp(screen, { videoManager.camera })
            }
        } else {
            // SMILE_ID uses the front camera and every other service uses the back one. The camera
            // renders onto the full video surface.
            return CameraImp(
                cameraManager,
                videoSurface.fullVideo,
                if (videoService == VideoService.SMILE_ID) CameraSide.FRONT else CameraSide.BACK
            )
        }
    }

    /**
     * The mode is checked each time the returned function is invoked, not when getCurrentCamera is
     * called.
     */
    override fun getCurrentCamera(): () -> Camera {
        return {
            if (isStreamingAdhoc) {
                cameraManager.camera
            } else {
                videoManager.camera.camera
            }
        }
    }

    override fun getOutputVideoWidth(): Int {
        return 640
    }

    /**
     * If the selected source is null, the elvis fallback supplies a listener whose onPreview
     * ignores the callback.
     */
    override fun getPreviewImageListener(): IPreviewImageListener {
        return (if (isStreamingAdhoc) {
            cameraService
        } else {
            videoManager.videoCapturer
        } ?: object : IPreviewImageListener {
            override fun onPreview(listener: (PreviewImage) -> Unit) {
            }
        }) as IPreviewImageListener
    }

    override fun getStreamingManager(): IVideoManager {
        return if (isStreamingAdhoc) {
            // A 142 ms period gives about 1000 / 142 ≈ 7 frames per second. Phase and quality are
            // passed as lambdas, so the mapper reads their current values per frame.
            VideoManagerImp(
                cameraService,
                142L,
                TimeUnit.MILLISECONDS,
                PreviewImageMapper({ phase }, { quality }, outputVideoSize),
                framesQueue,
                activity.findViewById(eu.wellevex.sdklite.video.R.id.imageViewAux)
            )
        } else {
            // In WebRTC mode the same manager that owns the camera also handles streaming.
            videoManager
        }
    }

    override fun isStreamingAdhoc(): Boolean {
        return streamingAdhoc
    }

    override fun supportVideoConference(): Boolean = true

}
