/*
 * Immutable value holding a device's brand, model, OS and platform strings.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

data class Device(
    val brand: String,
    val model: String,
    val os: String,
    val platform: String
)
