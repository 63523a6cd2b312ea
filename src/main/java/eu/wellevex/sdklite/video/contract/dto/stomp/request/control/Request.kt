package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

/** The server request that a control message answers, by its id, and when it was received. */
data class Request(val id: Int, val timestamp: Long)
