package auth

import okhttp3.Interceptor
import okhttp3.Response

/** Sends each request to the session's mobile base URL ([SessionHolder]) once the server has given one. */
class HostSelectionInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val base = SessionHolder.baseUrl ?: return chain.proceed(request)
        val url = request.url.newBuilder().scheme(base.scheme).host(base.host).port(base.port).build()
        return chain.proceed(request.newBuilder().url(url).build())
    }
}
