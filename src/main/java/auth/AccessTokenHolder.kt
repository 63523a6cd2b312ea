package auth

/** A screen that holds the identification's access token, which the fragments it shows read. */
interface AccessTokenHolder {
    fun getAccessToken(): String
}
