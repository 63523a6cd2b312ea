/*
 * Bundles Sdk, Device and User values; ClientTerms equality and hashing include it.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

data class UserEnvironment(
    val sdk: Sdk,
    val device: Device,
    val user: User
)
