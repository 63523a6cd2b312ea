package eu.wellevex.sdklite.video.lite

import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate

/** Streams the session's video: ad hoc frames, or a WebRTC call. */
interface IVideoManager {
    fun startCall()
    fun disableStatsEvent()
    fun enableStatsEvents(periodMs: Long)
    fun onRemoteDescription(description: String)
    fun onRemoteIceCandidate(candidate: IceCandidate)
    fun setCaptureRunning(status: Boolean)
    fun switchCamera(runnable: Runnable)
}
