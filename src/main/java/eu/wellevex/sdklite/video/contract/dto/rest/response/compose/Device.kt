/*
 * Pairs a device identifier with its type, both required strings.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.compose

data class Device(
    val id: String,
    val type: String
)
