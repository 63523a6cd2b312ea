package eu.wellevex.sdklite.video.contract.dto.stomp.request

import eu.wellevex.sdklite.video.contract.control.FrameType
import eu.wellevex.sdklite.video.contract.dto.domain.Protocol
import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.StreamProtocolsCapabilities

/** The acknowledgement of a notification, with the user's answer when there is one. */
data class Ack(val data: String?) {
    companion object {
        @JvmField
        val EMPTY = Ack(null)
    }
}

/** The WebRTC offer of the session's video call, which the server answers. */
data class ConnectUserRequest(val sdpOffer: String)

/** One video frame as Base64 JPEG; last marks the final frame of the session. */
data class VideoFrame(val index: Int, val image: String, val frameType: FrameType, val last: Boolean)

/** Starts the video of the session: the output video's size and the part of it the screen shows. */
data class VideoStart(
    val idType: Int?,
    val width: Int,
    val height: Int,
    val audio: Boolean,
    val protocol: Protocol,
    val userEnvironment: UserEnvironment,
    val language: String?,
    val visibleWidth: Int,
    val visibleHeight: Int,
    val capabilities: Capabilities
) {
    data class Device(val id: String?, val info: String)

    data class UserEnvironment(val version: String, val platform: String, val ip: String?, val os: String, val device: Device)

    data class Capabilities(val scan: Scan, val screen: Screen, val device: Device, val stream: StreamProtocolsCapabilities) {
        data class Scan(val barcode: Boolean, val hologram: Boolean, val colorComparison: Boolean)

        data class Screen(val notifications: Boolean)

        data class Device(val flash: Boolean)
    }
}
