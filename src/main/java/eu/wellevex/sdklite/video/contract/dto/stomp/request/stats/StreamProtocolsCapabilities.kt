/*
 * Data holder that nests one ProtocolCapabilities above WebRTCProperties.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.stats

data class StreamProtocolsCapabilities(
    val protocol: ProtocolCapabilities
)
