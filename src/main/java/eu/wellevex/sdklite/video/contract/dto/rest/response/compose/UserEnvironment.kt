/*
 * Groups client, platform and version strings with the Device they came from.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.compose

data class UserEnvironment(
    val client: String,
    val device: Device,
    val platform: String,
    val version: String
)
