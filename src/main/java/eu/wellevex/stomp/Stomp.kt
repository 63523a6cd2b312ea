package eu.wellevex.stomp

import java.net.URI

/** Makes STOMP clients over a WebSocket. */
object Stomp {
    /** JWS: the WebSocket of Java-WebSocket. */
    enum class ConnectionProvider { JWS }

    /**
     * A client for the socket at uri; connectHttpHeaders go with the WebSocket handshake, and
     * debug logs every frame.
     */
    @JvmStatic
    fun over(provider: ConnectionProvider, uri: String, connectHttpHeaders: Map<String, String>?, debug: Boolean): StompClient =
        when (provider) {
            ConnectionProvider.JWS -> StompClient(URI(uri), connectHttpHeaders ?: emptyMap(), debug)
        }
}
