/*
 * Holds one control message: id, timestamp, optional payload, and a name that defaults to
 * "Message.Ack".
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

data class Control(
    val id: Int,
    val timestamp: Long,
    val data: Data?,
    val name: String = "Message.Ack"
)
