package app.inject2

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import config.Endpoints
import auth.HeaderInterceptor
import auth.HostSelectionInterceptor
import com.squareup.moshi.Moshi
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.concurrent.TimeUnit

/**
 * Factory class for providing network dependencies.
 */
class NetworkModule {

    /**
     * Every provider in this class builds a new object on each call, and nothing here caches them,
     * so sharing one client or Retrofit is up to the caller. provideBaseUrl falls back to the
     * fixed URL only when Endpoints.getUrlSetting() returns null. In provideOkHttpClient the
     * interceptors are added host selection, then logging, then headers, and that order is kept
     * when they run.
     */
    private companion object

    /**
     * Provides a logger function.
     *
     * @return Logger function.
     */
    fun provideLoggerFunction() =
        HttpLoggingInterceptor.Logger { line -> println(line) }

    /**
     * Provides HttpLoggingInterceptor.
     *
     * @param loggerFunction The logger function.
     * @return HttpLoggingInterceptor instance.
     */
    fun provideLoggingInterceptor(
        loggerFunction: HttpLoggingInterceptor.Logger,
    ): HttpLoggingInterceptor =
        HttpLoggingInterceptor(loggerFunction)

    /**
     * Provides HostSelectionInterceptor.
     *
     * @return HostSelectionInterceptor instance.
     */
    fun provideHostSelectionInterceptor(): HostSelectionInterceptor =
        HostSelectionInterceptor()

    /**
     * Provides HeaderInterceptor.
     *
     * @return HeaderInterceptor instance.
     */
    fun provideHeadersInterceptor(): HeaderInterceptor = HeaderInterceptor("1.13.6")

    /**
     * Provides OkHttpClient instance.
     *
     * @param hostSelectionInterceptor The host selection interceptor.
     * @param loggingInterceptor The logging interceptor.
     * @param headersInterceptor The headers interceptor.
     * @return OkHttpClient instance.
     */
    fun provideOkHttpClient(
        hostSelectionInterceptor: HostSelectionInterceptor,
        loggingInterceptor: HttpLoggingInterceptor,
        headersInterceptor: HeaderInterceptor,
    ): OkHttpClient =
        OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(hostSelectionInterceptor)
            .addInterceptor(loggingInterceptor)
            .addInterceptor(headersInterceptor)
            .build()

    /**
     * Provides the base URL for the API.
     *
     * @return Base URL as a String.
     */
    fun provideBaseUrl(): String = Endpoints.getUrlSetting() ?: "https://mobile-api.identity.example/"

    /**
     * Provides Retrofit instance.
     *
     * @param moshi The Moshi instance.
     * @param okHttpClient The OkHttpClient instance.
     * @param baseUrl The base URL for the API.
     * @return Retrofit instance.
     */
    fun provideRetrofit(
        moshi: Moshi,
        okHttpClient: OkHttpClient,
        baseUrl: String,
    ): Retrofit =
        Retrofit.Builder()
            .addConverterFactory(MoshiConverterFactory.create(moshi).asLenient())
            .addCallAdapterFactory(retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory.create())
            .baseUrl(baseUrl)
            .client(okHttpClient)
            .build()
}
