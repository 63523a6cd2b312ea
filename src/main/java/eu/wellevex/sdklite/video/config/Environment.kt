package eu.wellevex.sdklite.video.config

import java.io.Serializable
import java.net.URL

/**
 * Where the video server is and the token of the session. The REST interface is at the URL itself,
 * the STOMP socket at the same address over ws (or wss for https).
 */
class Environment(private val url: URL, private val authorizationToken: String?) : Serializable {

    fun getRestURL(): String = url.toString()

    fun getWebSocketURL(): String = url.toString().replaceFirst(Regex("^http"), "ws")

    fun getAuthorizationToken(): String? = authorizationToken
}
