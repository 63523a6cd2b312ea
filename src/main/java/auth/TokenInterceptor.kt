package auth

import device.DeviceIdProvider
import okhttp3.Interceptor
import okhttp3.Response

/** Adds the device's id as the `X-Device-Id` header of each request. */
class TokenInterceptor(private val deviceIdProvider: DeviceIdProvider) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
        chain.request().newBuilder().header(DEVICE_ID, deviceIdProvider.getDeviceId()).build()
    )

    companion object {
        const val DEVICE_ID = "X-Device-Id"
    }
}
