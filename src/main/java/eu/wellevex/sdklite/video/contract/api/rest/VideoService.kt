package eu.wellevex.sdklite.video.contract.api.rest

/** The kinds of session the video server runs; name is sent as the videoType header of the STOMP connection. */
enum class VideoService(val serviceName: String, val destinationPrefix: String) {
    VIDEO_ID("VideoID", "/videoId"),
    VIDEO_SCAN("VideoScan", "/videoScan"),
    SMILE_ID("SmileID", "/smileId");

    fun getName(): String = serviceName
}
