/*
 * Holds process-wide session routing state built from a Connection: a sticky-session key=value
 * string and HTTP headers that include a joined Cookie header. Java callers read both through
 * getter functions, and clear resets them.
 */
package eu.wellevex.sdklite.video.service

import eu.wellevex.sdklite.video.contract.dto.rest.response.Connection

var stickySessions: String? = null

var headers: Map<String, String>? = null

fun getStickySessionsJava(): String? = stickySessions

fun getHeadersJava(): Map<String, String>? = headers

fun clear() {
    headers = null
    stickySessions = null
}

fun generateStickySessions(connection: Connection?) {

    connection?.querystring?.let {
        // Only the first querystring entry is kept, as key=value. An empty map leaves it unset.
        stickySessions = with(it.toList().firstOrNull() ?: return@let) { "${this.first}=${this.second}"}
    }

    val newHeaders = mutableMapOf<String, String>()

    connection?.headers?.forEach {
        newHeaders[it.key] = it.value
    }

    var cookies = ""
    // Each cookie is added as key=value followed by a semicolon, for example a=1;b=2;.
    connection?.cookies?.forEach {
        cookies += "${it.key}=${it.value};"
    }

    if (cookies.isNotEmpty()) newHeaders["Cookie"] = cookies

    // Headers are replaced only when the new set is not empty, so a connection without any keeps
    // the earlier headers.
    if (newHeaders.isNotEmpty()) { headers = newHeaders }
}
