/*
 * Immutable value identifying an SDK by platform, name and version strings.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

data class Sdk(
    val platform: String,
    val name: String,
    val version: String
)
