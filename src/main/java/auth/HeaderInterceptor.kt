package auth

import okhttp3.Interceptor
import okhttp3.Response

/** Tells the server which SDK version and platform send each request. */
class HeaderInterceptor(private val sdkVersion: String) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder()
            .header(SDK_VERSION, sdkVersion)
            .header(PLATFORM, "android")
            .build()
    )

    companion object {
        const val SDK_VERSION = "X-Sdk-Version"
        const val PLATFORM = "X-Platform"
    }
}
