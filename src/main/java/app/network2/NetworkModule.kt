package app.network2

import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import auth.HeaderInterceptor
import auth.HostSelectionInterceptor
import auth.TokenInterceptor
import com.squareup.moshi.Moshi
import config.Endpoints
import device.DeviceIdProvider
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

/**
 * All providers are on the companion, so they are called without an instance.
 */
abstract class NetworkModule {
    companion object Providers {
        /**
         * HTTP log lines go to standard output, not a platform logger.
         */
        private fun printLine(message: String) = println(message)

        /**
         * Provides the [auth.HeaderInterceptor]
         */
        fun provideHeadersInterceptor(): HeaderInterceptor = HeaderInterceptor(
            "1.13.6"
        )

        /**
         * This provides the base URL. It falls back to the production endpoint
         * if [Endpoints.getUrlSetting] returns null.
         */
        fun provideBaseUrl(): String {
            val url = Endpoints.getUrlSetting()
            // Retrofit requires a base URL that ends in a slash, as this fallback does, and so
            // must any configured override.
            return url ?: "https://mobile-api.identity.belrilix.io/"
        }

        /**
         * Provides the [auth.TokenInterceptor] for adding a `X-Device-Id` header to the request.
         */
        fun provideDeviceIdInterceptor(deviceIdProvider: DeviceIdProvider): TokenInterceptor {
            return TokenInterceptor(deviceIdProvider)
        }

        /**
         * Provides the [auth.HostSelectionInterceptor].
         */
        fun provideHostSelectionInterceptor(): HostSelectionInterceptor =
            HostSelectionInterceptor()

        /**
         * Provides the [HttpLoggingInterceptor] that writes through the given [logger].
         */
        fun provideLoggingInterceptor(logger: HttpLoggingInterceptor.Logger): HttpLoggingInterceptor =
            HttpLoggingInterceptor(logger)

        /**
         * Provides a [HttpLoggingInterceptor.Logger] that prints each message to standard output.
         */
        fun provideLogger(): HttpLoggingInterceptor.Logger = HttpLoggingInterceptor.Logger { message ->
            printLine(message = message)
        }

        /**
         * Provides the [OkHttpClient] for backend communication.
         */
        fun provideHttpClient(
            hostSelectionInterceptor: HostSelectionInterceptor,
            loggingInterceptor: HttpLoggingInterceptor,
            headersInterceptor: HeaderInterceptor,
            xDeviceIdHttpHeaderInterceptor: TokenInterceptor,
        ): OkHttpClient {
            // Interceptors run in the order they are added. Host selection runs first, and logging
            // runs last, so it sees the headers and device id added before it. Each timeout is 20
            // seconds.
            return OkHttpClient
                .Builder()
                .connectTimeout(20, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .writeTimeout(20, TimeUnit.SECONDS)
                .addInterceptor(interceptor = hostSelectionInterceptor)
                .addInterceptor(interceptor = headersInterceptor)
                .addInterceptor(interceptor = xDeviceIdHttpHeaderInterceptor)
                .addInterceptor(interceptor = loggingInterceptor)
                .build()
        }

        /**
         * Provides the [Retrofit] that we use to communicate with the backend.
         */
        fun provideRetrofit(
            moshi: Moshi,
            client: OkHttpClient,
            baseUrl: String
        ): Retrofit = Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .client(client)
            .build()
    }
}
