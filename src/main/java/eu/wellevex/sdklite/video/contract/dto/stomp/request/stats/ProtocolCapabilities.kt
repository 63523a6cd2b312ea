/*
 * Data holder whose only field is a WebRTCProperties value.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.stats

data class ProtocolCapabilities(
    val webrtcProperties: WebRTCProperties
)
