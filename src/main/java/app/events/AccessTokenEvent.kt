package app.events

/** The signature session's access token has come. */
data class AccessTokenEvent(val accessToken: String)
