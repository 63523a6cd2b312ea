package config

/**
 * The identity server's base URL as a setting: the system property [URL_PROPERTY] (a run or a test
 * points it at its own server); null when it is not set.
 */
object Endpoints {
    const val URL_PROPERTY = "identity.baseUrl"

    fun getUrlSetting(): String? = System.getProperty(URL_PROPERTY)
}
