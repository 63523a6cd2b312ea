/*
 * Maps the event names carried in server messages to one enum constant each. getValue does the
 * lookup and falls back to Unknown for any name it does not know.
 */
package eu.wellevex.sdklite.video.contract.api.stomp

/** The server's event names, each under the type the session handles it as. */
enum class VideoEventType(vararg val names: String) {
    RectDetectionAttempted("RectDetection.Attempted"),
    FaceDetectionAttempted("FaceDetection.Attempted"),
    VideoConnected("Video.Connected"),
    IceServers("IceServer.List"),
    VideoIDStarted("VideoID.Started"),
    VideoScanStarted("VideoScan.Started"),
    SmileIDStarted("SmileID.Started"),
    VideoIDCompleted("VideoID.Completed"),
    VideoScanCompleted("VideoScan.Completed"),
    SmileIDCompleted("SmileID.Completed"),
    /**
     * Four names map to VideoFailed, so a failure of any session kind is handled by the same case.
     */
    VideoFailed("Video.Failed", "VideoID.Failed", "VideoScan.Failed", "SmileID.Failed"),
    IceCandidateFound("IceCandidate.Found"),
    SdpAnswerGenerated("SdpAnswer.Generated"),
    RTCConnectionEstablished("RTCConnection.Established"),
    DocumentSideScanned("DocumentSide.Scanned"),
    Scanning("Document.Scanning"),
    Scanned("Document.Scanned"),
    Notification("Notification.Show"),
    FlashOn("Flash.On"),
    FlashOff("Flash.Off"),
    HighlightShow("Highlight.Show"),
    HighlightClear("Highlight.Clear"),
    ScanFrameRequested("ScanFrame.Requested"),
    StreamStatsStart("StreamStats.Start"),
    StreamStatsStop("StreamStats.Stop"),
    /**
     * Unknown has no names, so a lookup can never match it; it is reached only as the fallback.
     */
    Unknown;

    companion object {
        /**
         * Linear search with exact, case-sensitive matching. For example, "VideoScan.Failed" gives
         * VideoFailed, while null or "Foo" gives Unknown.
         */
        @JvmStatic
        fun getValue(name: String?): VideoEventType = values().firstOrNull { name in it.names } ?: Unknown
    }
}
