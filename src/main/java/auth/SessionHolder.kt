package auth

import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Holds the mobile base URL that the server hands out for the session (stored through [setToken]);
 * [HostSelectionInterceptor] sends the requests there.
 */
object SessionHolder {
    @Volatile
    var baseUrl: HttpUrl? = null
        private set

    fun setToken(baseMobileUrl: String?) {
        baseUrl = baseMobileUrl?.toHttpUrlOrNull()
    }
}
