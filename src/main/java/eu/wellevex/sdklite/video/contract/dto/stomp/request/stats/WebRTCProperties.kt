package eu.wellevex.sdklite.video.contract.dto.stomp.request.stats

/** Whether the client can stream over WebRTC. */
data class WebRTCProperties(val supported: Boolean)
