/*
 * Describes one failure with a severity level, a code, an optional description and an untyped
 * detail.
 */
package eu.wellevex.sdklite.video.contract.dto.stomp.request.control

data class Error(
    val severity: Int,
    val code: String,
    val description: String?,
    val what: Any?
)
