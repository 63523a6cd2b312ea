/*
 * Holds flash and microphone Boolean flags plus the cameras' capabilities.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

data class DeviceCapabilities(
    val flash: Boolean,
    val microphone: Boolean,
    val cameras: CamerasCapabilities
)
