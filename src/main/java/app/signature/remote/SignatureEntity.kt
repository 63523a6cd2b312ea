package app.signature.remote

/** What the signature server hands the app. */
sealed class SignatureEntity {
    /** A signature session's access token, and the language the server holds for it. */
    data class Credentials(val accessToken: String, val languageCode: String) : SignatureEntity()
}
