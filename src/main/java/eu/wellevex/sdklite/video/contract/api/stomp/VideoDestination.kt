package eu.wellevex.sdklite.video.contract.api.stomp

import eu.wellevex.sdklite.video.contract.api.rest.VideoService

/** STOMP destinations of the session's messages; their prefix depends on the kind of session. */
object VideoDestination {
    private var prefix = VideoService.VIDEO_ID.destinationPrefix

    @JvmStatic
    fun updatePrefix(serviceType: VideoService) {
        prefix = serviceType.destinationPrefix
    }

    @JvmStatic
    fun getVideoStart() = "$prefix.start"

    @JvmStatic
    fun getVideoFinish() = "$prefix.finish"

    @JvmStatic
    fun getVideoAck() = "$prefix.ack"

    @JvmStatic
    fun getVideoResume() = "$prefix.resume"
}
