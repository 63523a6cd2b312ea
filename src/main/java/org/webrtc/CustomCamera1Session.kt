/*
 * Runs an android.hardware.Camera capture session for WebRTC and also passes raw preview bytes to
 * an optional listener. The companion's create opens the camera and binds it to the helper's
 * SurfaceTexture. It then sets preview size, fps range, focus and stabilization, queues callback
 * buffers for byte capture and builds the session, whose init starts the preview. Frames arrive
 * either as texture frames from SurfaceTextureHelper or as NV21 arrays from the camera's buffer
 * callback, and both paths report to CameraSession.Events only while state is RUNNING. Every
 * callback and stop must run on the thread whose looper backs cameraThreadHandler, and
 * stopInternal tears down at most once.
 */
package org.webrtc

import android.content.Context
import android.hardware.Camera
import android.os.Handler
import android.os.SystemClock
import eu.wellevex.sdk.video.model.NativeCamera
import eu.wellevex.sdklite.video.camera.CameraHelper
import eu.wellevex.sdklite.video.domain.model.PreviewImage
import org.webrtc.CameraEnumerationAndroid.CaptureFormat
import org.webrtc.CameraEnumerationAndroid.CaptureFormat.FramerateRange
import java.io.IOException
import java.nio.ByteBuffer
import java.util.concurrent.TimeUnit

// WebRTC camera implementation with camera preview exposed
class CustomCamera1Session private constructor(
  private val events: CameraSession.Events,
  private val captureToTexture: Boolean,
  private val applicationContext: Context,
  private val surfaceTextureHelper: SurfaceTextureHelper,
  private val cameraId: Int,
  private val camera: Camera,
  private val info: Camera.CameraInfo,
  private val captureFormat: CaptureFormat,
  private val constructionTimeNs: Long,
) : CameraSession {

  private enum class SessionState {
    RUNNING, STOPPED
  }

  /**
   * Handler() binds to the looper of the constructing thread, so the session must be built on the
   * camera thread; checkIsOnCameraThread compares against this looper's thread.
   */
  private val cameraThreadHandler: Handler = Handler()
  /**
   * Set from outside and called on the camera thread, but only in byte-buffer mode, before the
   * frame reaches events; texture mode never calls it.
   */
  var previewPipe: ((PreviewImage) -> Unit)? = null
  /**
   * Makes sure the start-time histogram gets one sample per session.
   */
  private var firstFrameReported = false

  /**
   * Null until startCapturing sets RUNNING in init; stopInternal sets STOPPED.
   */
  private var state: SessionState? = null

  init {
    Logging.d(TAG, "Create new camera1 session on camera $cameraId")
    // Sized before capture starts, so texture frames match captureFormat from the first frame.
    surfaceTextureHelper.setTextureSize(captureFormat.width, captureFormat.height)
    startCapturing()
  }

  private fun checkIsOnCameraThread() {
    if (Thread.currentThread() !== cameraThreadHandler.looper.thread) {
      throw IllegalStateException("Wrong thread")
    }
  }

  /**
   * Facing 0 is CAMERA_FACING_BACK, whose device rotation is inverted. Example: back sensor
   * orientation 90, device at 90 gives 360-90=270, then (90+270)%360=0; front sensor 270, device
   * 90 gives (270+90)%360=0.
   */
  private fun getFrameOrientation(): Int {
    var rotation = CameraSession.getDeviceOrientation(applicationContext)
    if (info.facing == 0) {
      rotation = 360 - rotation
    }
    return (info.orientation + rotation) % 360
  }

  private fun listenForBytebufferFrames() {
    // Each callback carries one of the arrays queued in create, and that array goes back to the
    // camera only once its NV21Buffer is fully released. While no array is queued, the camera has
    // nowhere to write preview data.
    camera.setPreviewCallbackWithBuffer { data: ByteArray?, callbackCamera: Camera? ->
      checkIsOnCameraThread()
      // A different camera instance would not own the queued arrays, so its data is ignored.
      if (callbackCamera !== camera) {
        Logging.e(
          TAG,
          "Callback from a different camera. This should never happen."
        )
        return@setPreviewCallbackWithBuffer
      }

      if (state != SessionState.RUNNING) {
        Logging.d(
          TAG,
          "Bytebuffer frame captured but camera is no longer running."
        )
        return@setPreviewCallbackWithBuffer
      }

      // Taken from elapsedRealtime in milliseconds, so byte-buffer timestamps have millisecond
      // resolution even though they are in nanoseconds.
      val timestampNs = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime())
      // Start time is measured from constructionTimeNs, which create records before opening the
      // camera, so it includes open and configuration.
      if (!firstFrameReported) {
        val startTimeMs =
          TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - constructionTimeNs).toInt()
        camera1StartTimeMsHistogram.addSample(startTimeMs)
        firstFrameReported = true
      }
      val width: Int = captureFormat.width
      val height: Int = captureFormat.height

      // Hand |data| back to the camera once the frame is released.
      val buffer = NV21Buffer(data, width, height) {
        // Release can happen on any thread, so re-queueing is posted back to the camera thread,
        // and skipped once stopped because the camera has been released by then.
        cameraThreadHandler.post {
          if (state == SessionState.RUNNING) {
            camera.addCallbackBuffer(data)
          }
        }
      }
      try {
        // Parameters are read on every frame. A RuntimeException from here, from the listener or
        // from events drops the frame, and the catch releases the buffer so the array is
        // re-queued.
        val cameraParams = callbackCamera!!.getParameters()!!
        val previewSize: Camera.Size = cameraParams.previewSize!!
        // Uses the camera's reported preview size, which equals captureFormat because
        // updateCameraParameters set the preview size from it.
        val previewImage = PreviewImage(data!!, previewSize.width, previewSize.height, getFrameOrientation())
        previewPipe?.invoke(previewImage)

        val frame = VideoFrame(buffer, getFrameOrientation(), timestampNs)
        events.onFrameCaptured(this, frame)
        // Drops this session's reference; the re-queue callback above runs once the last holder
        // releases.
        frame.release()
      } catch (e: RuntimeException) {
        // The frame is dropped.
        buffer.release()
      }
    }
  }

  private fun listenForTextureFrames() {
    // Texture frames keep the timestamp the helper gives them instead of one from the system
    // clock.
    surfaceTextureHelper.startListening { frame: VideoFrame ->
      checkIsOnCameraThread()

      if (state != SessionState.RUNNING) {
        Logging.d(
          "Camera1Session",
          "Texture frame captured but camera is no longer running."
        )
        return@startListening
      }
      if (!firstFrameReported) {
        val startTimeMs =
          TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - constructionTimeNs).toInt()
        camera1StartTimeMsHistogram.addSample(startTimeMs)
        firstFrameReported = true
      }

      // Undo the mirror that the OS "helps" us with.
      // Also, undo camera transform matrix, since we get it in capture format instead.
      val modifiedFrame = VideoFrame(
        CameraSession.createTextureBufferWithModifiedTransformMatrix(
          frame.buffer as TextureBufferImpl,  /* mirror= */
          info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT,  /* rotation= */
          0
        ), getFrameOrientation(), frame.timestampNs
      )
      // The modified frame is released right after delivery; consumers that need it longer must
      // retain it themselves.
      events.onFrameCaptured(this, modifiedFrame)
      modifiedFrame.release()
    }
  }

  private fun startCapturing() {
    Logging.d(TAG, "Start capturing")
    checkIsOnCameraThread()

    state = SessionState.RUNNING

    // Any camera error stops the session before events are told, so the camera is already
    // released. Eviction is reported as a disconnect; everything else, including a dead server, is
    // reported as an error.
    camera.setErrorCallback { error: Int, camera: Camera? ->
      val errorMessage: String
      if (error == Camera.CAMERA_ERROR_SERVER_DIED) {
        errorMessage = "Camera server died!"
      } else {
        errorMessage = "Camera error: $error"
      }
      Logging.e(TAG, errorMessage)
      stopInternal()
      if (error == Camera.CAMERA_ERROR_EVICTED) {
        events.onCameraDisconnected(this)
      } else {
        events.onCameraError(this, errorMessage)
      }
    }

    // The frame listener is attached before startPreview so the first frames are not lost.
    if (captureToTexture) {
      listenForTextureFrames()
    } else {
      listenForBytebufferFrames()
    }
    try {
      camera.startPreview()
    } catch (e: RuntimeException) {
      // A failed start tears down at once. Because this runs inside init, onCameraClosed and
      // onCameraError can fire before create calls onDone.
      stopInternal()
      events.onCameraError(this, e.message)
    }
  }

  private fun stopInternal() {
    Logging.d(TAG, "Stop internal")
    checkIsOnCameraThread()
    // Makes teardown idempotent when both an error and stop() reach it.
    if (state == SessionState.STOPPED) {
      Logging.d(TAG, "Camera is already stopped")
      return
    }

    state = SessionState.STOPPED
    // Listening stops before the camera is stopped and released, so no texture frame arrives for a
    // released camera.
    surfaceTextureHelper.stopListening()
    camera.stopPreview()
    camera.release()
    events.onCameraClosed(this)
    Logging.d(TAG, "Stop done")
  }

  override fun stop() {
    Logging.d(TAG, "Stop camera1 session on camera $cameraId")
    checkIsOnCameraThread()
    // Stop time is sampled only when a real teardown happens.
    if (state != SessionState.STOPPED) {
      val stopStartTime = System.nanoTime()
      stopInternal()
      val stopTimeMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - stopStartTime).toInt()
      camera1StopTimeMsHistogram.addSample(stopTimeMs)
    }
  }

  /**
   * Each call wraps the same Camera; after stop that camera has been released.
   */
  fun getCamera(): NativeCamera = NativeCamera(camera, cameraId)

  companion object {
    private const val TAG = "CustomCamera1Session"
    // Three arrays let up to three byte-buffer frames be in flight at once.
    private const val NUMBER_OF_CAPTURE_BUFFERS = 3

    // Count histograms from 1 to 10000 ms in 50 buckets.
    private val camera1StartTimeMsHistogram: Histogram =
      Histogram.createCounts("WebRTC.Android.Camera1.StartTimeMs", 1, 10000, 50)
    private val camera1StopTimeMsHistogram: Histogram =
      Histogram.createCounts("WebRTC.Android.Camera1.StopTimeMs", 1, 10000, 50)
    private val camera1ResolutionHistogram: Histogram = Histogram.createEnumeration(
      "WebRTC.Android.Camera1.Resolution",
      CameraEnumerationAndroid.COMMON_RESOLUTIONS.size
    )

    // Opens and configures the camera on the calling thread, which must be the camera thread.
    // Failures before construction go to callback.onFailure and return without a session, and the
    // camera is released if it was already opened.
    @JvmName("create") internal fun create(
      callback: CameraSession.CreateSessionCallback,
      events: CameraSession.Events,
      captureToTexture: Boolean,
      applicationContext: Context,
      surfaceTextureHelper: SurfaceTextureHelper,
      cameraId: Int,
      framerate: Int,
    ) {
      val constructionStartTimeNs = System.nanoTime()

      Logging.d(TAG, "Open camera $cameraId")
      events.onCameraOpening()

      val camera: Camera?
      try {
        camera = Camera.open(cameraId)
      } catch (e: RuntimeException) {
        callback.onFailure(CameraSession.FailureType.ERROR, e.message)
        return
      }

      if (camera == null) {
        callback.onFailure(
          CameraSession.FailureType.ERROR, "android.hardware.Camera.open returned null for camera id = $cameraId"
        )
        return
      }

      try {
        camera.setPreviewTexture(surfaceTextureHelper.surfaceTexture)
      } catch (e: IOException) {
        camera.release()
        callback.onFailure(CameraSession.FailureType.ERROR, e.message)
        return
      }

      val info: Camera.CameraInfo = Camera.CameraInfo()
      Camera.getCameraInfo(cameraId, info)

      // Preview and picture sizes come from CameraHelper for the camera's side, and the !! throws
      // if it returns no data.
      val cameraData = if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
        CameraHelper.getCameraData(CameraHelper.Side.FRONT)
      } else {
        CameraHelper.getCameraData(CameraHelper.Side.BACK)
      }

      val parameters: Camera.Parameters = camera.getParameters()!!
      val previewSize: Camera.Size = cameraData!!.previewSizeSafe
      val pictureSize = Size(
        cameraData.pictureSizeSafe.width,
        cameraData.pictureSizeSafe.height,
      )
      val captureFormat = findClosestCaptureFormat(
        parameters, previewSize, framerate
      )

      updateCameraParameters(camera, parameters, captureFormat, pictureSize, captureToTexture)

      if (!captureToTexture) {
        // For NV21, frameSize is width*height*3/2, so 640x480 gives 460800 bytes per array.
        val frameSize = captureFormat.frameSize()
        for (i in 0 until NUMBER_OF_CAPTURE_BUFFERS) {
          val buffer = ByteBuffer.allocate(frameSize)
          camera.addCallbackBuffer(buffer.array())
        }
      }

      // Calculate orientation manually and send it as CVO insted.
      camera.setDisplayOrientation(0)

      // The constructor has already started the preview when onDone receives the session.
      callback.onDone(
        CustomCamera1Session(
          events,
          captureToTexture,
          applicationContext,
          surfaceTextureHelper,
          cameraId,
          camera,
          info,
          captureFormat,
          constructionStartTimeNs,
        )
      )
    }

    // Only the fps range is chosen here. The preview size passes through unchanged, so an
    // unsupported size surfaces as a failure in setParameters.
    private fun findClosestCaptureFormat(
      parameters: Camera.Parameters, cameraPreviewSize: Camera.Size, framerate: Int,
    ): CaptureFormat {
      // Find closest supported framerate range for `framerate`.
      val supportedFpsRanges: List<FramerateRange> =
        CustomCamera1Enumerator.convertFramerates(parameters.getSupportedPreviewFpsRange())
      Logging.d(TAG, "Available fps ranges: $supportedFpsRanges")

      val fpsRange: FramerateRange =
        CameraEnumerationAndroid.getClosestSupportedFramerateRange(supportedFpsRanges, framerate)

      // overwrite preview size using size supported by camera
      val previewSize =
        Size(cameraPreviewSize.width, cameraPreviewSize.height)

      // Records the chosen resolution as an enumeration sample.
      CameraEnumerationAndroid.reportCameraResolution(camera1ResolutionHistogram, previewSize)

      return CaptureFormat(previewSize.width, previewSize.height, fpsRange)
    }

    // Update the camera Parameters object to match a given framerate and picture size.
    private fun updateCameraParameters(
      camera: Camera, parameters: Camera.Parameters, captureFormat: CaptureFormat, pictureSize: Size?, captureToTexture: Boolean,
    ) {
      val focusModes = parameters.getSupportedFocusModes()

      parameters.setPreviewFpsRange(
        captureFormat.framerate.min,
        captureFormat.framerate.max,
      )
      parameters.setPreviewSize(captureFormat.width, captureFormat.height)
      if (pictureSize != null) {
        parameters.setPictureSize(pictureSize.width, pictureSize.height)
      }
      if (!captureToTexture) {
        // Byte mode needs the preview format to match captureFormat.imageFormat, which the
        // NV21Buffer in the frame callback assumes.
        parameters.previewFormat = captureFormat.imageFormat
      }

      // Check if video stabilization is supported, and enable it if so
      if (parameters.isVideoStabilizationSupported) {
        parameters.setVideoStabilization(true)
      }

      // Preference order: continuous picture, then continuous video, then auto; otherwise the
      // focus mode is left as the camera default.
      if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)
      } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)
      } else if (focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO)
      }

      // All settings are applied in one call; a rejected combination throws a RuntimeException
      // that create does not catch.
      camera.setParameters(parameters)
    }
  }
}
