/*
 * Wraps a single Permission value; equality follows that value's own equals.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities

data class Properties(
    val permissions: Permission
)
