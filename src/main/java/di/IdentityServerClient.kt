package di

import app.inject2.MoshiProvider
import app.inject2.NetworkModule
import retrofit2.Retrofit

/**
 * The identity server's client that each SDK's graph makes its API from: the network of
 * app.inject2 at the server's base URL setting, made on first use.
 */
internal class IdentityServerClient {
    val moshi by lazy { MoshiProvider().createMoshi() }

    val retrofit: Retrofit by lazy {
        val network = NetworkModule()
        val client = network.provideOkHttpClient(
            network.provideHostSelectionInterceptor(),
            network.provideLoggingInterceptor(network.provideLoggerFunction()),
            network.provideHeadersInterceptor(),
        )
        network.provideRetrofit(moshi, client, network.provideBaseUrl())
    }
}
