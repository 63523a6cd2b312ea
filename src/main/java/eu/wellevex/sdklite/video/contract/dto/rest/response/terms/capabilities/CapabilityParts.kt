/*
 * Plain value types for the device's camera, scan and screen abilities, and a permission's grant
 * state.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

data class CamerasCapabilities(val front: Boolean, val back: Boolean)

data class ScanCapabilities(val barcode: Boolean, val frame: Boolean)

data class ScreenCapabilities(val notifications: Boolean)

enum class Permission { GRANTED, DENIED }
