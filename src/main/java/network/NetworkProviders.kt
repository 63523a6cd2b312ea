/*
 * Builds the onboarding graph's network stack in steps. A base URL, Moshi, four interceptors and a
 * logger go into an OkHttpClient, which together with Moshi and the URL makes Retrofit, and
 * Retrofit makes ServiceApi; the SDK factories stand apart from this chain. Each factory takes its
 * inputs as providers and calls get on them inside its lambda, so building a factory resolves
 * nothing, and the inputs are taken only when the lambda runs.
 */
package network

import android.content.Context
import android.content.SharedPreferences
import api.ServiceApi
import app.network2.MoshiFactory
import app.network2.NetworkModule
import app.network2.PreferencesProvider
import app.network2.SdkModule
import app.network2.ServiceFactory
import auth.HeaderInterceptor
import auth.HostSelectionInterceptor
import auth.TokenInterceptor
import com.squareup.moshi.Moshi
import device.DeviceIdProvider
import di.ProvidedBy
import io.belrilix.micropayment_native_sdk.client.MicropaymentNativeSDK
import io.belrilix.signature_deferred_sdk.client.SignatureDeferredSDK
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.videoid_sdk.client.VideoIdSDK
import javax.inject.Provider
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit

/*
 * The onboarding graph's factories for what its modules provide (what Dagger would generate for
 * app.network2's NetworkModule, SdkModule, MoshiFactory, PreferencesProvider and ServiceFactory):
 * each asks its module, with what the factories it was given provide.
 */

/** The video identification SDK (SdkModule). */
class ProvideTokenFactory : ProvidedBy<VideoIdSDK>({ SdkModule.provideVideoIdSdk() }) {
    // Each create takes the constructor's arguments and returns a new factory.
    companion object {
        @JvmStatic fun create() = ProvideTokenFactory()
    }
}

/** The micropayment SDK (SdkModule). */
class ProvideMoshiFactory : ProvidedBy<MicropaymentNativeSDK>({ SdkModule.provideMicropaymentSdk() }) {
    companion object {
        @JvmStatic fun create() = ProvideMoshiFactory()
    }
}

/** The signature SDK (SdkModule). */
class ProvidePrefsFactory : ProvidedBy<SignatureSDK>({ SdkModule.provideSignatureSdk() }) {
    companion object {
        @JvmStatic fun create() = ProvidePrefsFactory()
    }
}

/** The deferred signature SDK (SdkModule). */
class ProvideInterceptorFactory : ProvidedBy<SignatureDeferredSDK>({ SdkModule.provideSignatureDeferredSdk() }) {
    companion object {
        @JvmStatic fun create() = ProvideInterceptorFactory()
    }
}

/** The JSON reader and writer (MoshiFactory). */
class ProvideLoginFlowFactory(module: MoshiFactory) : ProvidedBy<Moshi>(module::buildMoshi) {
    /**
     * buildMoshi is bound here to the given module instance; it is not called yet.
     */
    companion object {
        @JvmStatic fun create(module: MoshiFactory) = ProvideLoginFlowFactory(module)
    }
}

/**
 * The host selection interceptor, one of the OkHttpClient's four inputs; it needs no inputs of its
 * own.
 */
class ProvideHttpClientFactory : ProvidedBy<HostSelectionInterceptor>({ NetworkModule.provideHostSelectionInterceptor() }) {
    companion object {
        @JvmStatic fun create() = ProvideHttpClientFactory()
    }
}

/**
 * The logger that ProvideRetrofitFactory builds its logging interceptor around.
 */
class ProvideApiFactory : ProvidedBy<HttpLoggingInterceptor.Logger>({ NetworkModule.provideLogger() }) {
    companion object {
        @JvmStatic fun create() = ProvideApiFactory()
    }
}

/**
 * Wraps the logger in an HTTP logging interceptor. The logger is taken from its provider each time
 * the lambda runs.
 */
class ProvideRetrofitFactory(logger: Provider<HttpLoggingInterceptor.Logger>) :
    ProvidedBy<HttpLoggingInterceptor>({ NetworkModule.provideLoggingInterceptor(logger.get()) }) {
    companion object {
        @JvmStatic fun create(logger: Provider<HttpLoggingInterceptor.Logger>) = ProvideRetrofitFactory(logger)
    }
}

/**
 * The header interceptor, another of the OkHttpClient's inputs.
 */
class ProvideConverterFactory : ProvidedBy<HeaderInterceptor>({ NetworkModule.provideHeadersInterceptor() }) {
    companion object {
        @JvmStatic fun create() = ProvideConverterFactory()
    }
}

/** The app's preferences (PreferencesProvider). */
class ProvideDatabaseFactory(module: PreferencesProvider, context: Provider<Context>) :
    ProvidedBy<SharedPreferences>({ module.getSharedPreferences(context.get()) }) {
    // The Context is taken from its provider only when the preferences are asked for.
    companion object {
        @JvmStatic fun create(module: PreferencesProvider, context: Provider<Context>) = ProvideDatabaseFactory(module, context)
    }
}

/**
 * A token interceptor built on the device id provider; it is the fourth input of the OkHttpClient.
 */
class ProvideApiRepositoryFactory(deviceIdProvider: Provider<DeviceIdProvider>) :
    ProvidedBy<TokenInterceptor>({ NetworkModule.provideDeviceIdInterceptor(deviceIdProvider.get()) }) {
    companion object {
        @JvmStatic fun create(deviceIdProvider: Provider<DeviceIdProvider>) = ProvideApiRepositoryFactory(deviceIdProvider)
    }
}

/**
 * The OkHttpClient is built from the four interceptors, passed to provideHttpClient in this order:
 * host selection, logging, headers, token. Their types match what the four factories above
 * provide.
 */
class ProvideServiceFactory(
    hostSelection: Provider<HostSelectionInterceptor>,
    logging: Provider<HttpLoggingInterceptor>,
    headers: Provider<HeaderInterceptor>,
    deviceId: Provider<TokenInterceptor>
) : ProvidedBy<OkHttpClient>({ NetworkModule.provideHttpClient(hostSelection.get(), logging.get(), headers.get(), deviceId.get()) }) {
    companion object {
        @JvmStatic fun create(
            hostSelection: Provider<HostSelectionInterceptor>,
            logging: Provider<HttpLoggingInterceptor>,
            headers: Provider<HeaderInterceptor>,
            deviceId: Provider<TokenInterceptor>
        ) = ProvideServiceFactory(hostSelection, logging, headers, deviceId)
    }
}

/** The server's base URL (the setting that config.Endpoints reads). */
class ProvideSessionFactory : ProvidedBy<String>({ NetworkModule.provideBaseUrl() }) {
    companion object {
        @JvmStatic fun create() = ProvideSessionFactory()
    }
}

/**
 * Retrofit comes from Moshi, the client and the base URL, whose types match what
 * ProvideLoginFlowFactory, ProvideServiceFactory and ProvideSessionFactory provide.
 */
class ProvideRequestFactoryFactory(moshi: Provider<Moshi>, client: Provider<OkHttpClient>, baseUrl: Provider<String>) :
    ProvidedBy<Retrofit>({ NetworkModule.provideRetrofit(moshi.get(), client.get(), baseUrl.get()) }) {
    companion object {
        @JvmStatic fun create(moshi: Provider<Moshi>, client: Provider<OkHttpClient>, baseUrl: Provider<String>) =
            ProvideRequestFactoryFactory(moshi, client, baseUrl)
    }
}

/** The server's API (ServiceFactory). */
class ProvideRetrofitServiceFactory(module: ServiceFactory, retrofit: Provider<Retrofit>) :
    ProvidedBy<ServiceApi>({ module.createService(retrofit.get()) }) {
    // The service is made from whichever Retrofit the provider gives when the lambda runs.
    companion object {
        @JvmStatic fun create(module: ServiceFactory, retrofit: Provider<Retrofit>) = ProvideRetrofitServiceFactory(module, retrofit)
    }
}
