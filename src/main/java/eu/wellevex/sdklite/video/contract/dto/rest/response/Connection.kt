/*
 * Carries optional header, cookie and query-string maps of string pairs, any of which may be null.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response

data class Connection(
    val headers: Map<String, String>?,
    val cookies: Map<String, String>?,
    val querystring: Map<String, String>?
)
