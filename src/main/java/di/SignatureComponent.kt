/*
 * Builds the signature SDK's graph by hand. Each built graph owns one server client and one
 * RemoteSignatureDataSource over its SignatureApi, both made on first need. It also owns a single
 * ViewModelFactory whose three creators all share that data source. The activity and both
 * fragments receive the same lazy factory, while the SDK client is built anew on each request.
 */
package di

import Ga.SignatureApi
import app.result.DeviceInfoProvider
import app.signature.SignatureFragment
import app.signature.SignatureViewModel
import app.signature.remote.RemoteSignatureDataSource
import app.token.AccessTokenViewModel
import app.token.RequestAccessTokenUseCase
import io.belrilix.signature_sdk.client.SignatureClientFactory
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.signature_sdk.data.manager.signature.SignatureManagerFactory
import io.belrilix.signature_sdk.ui.signature.main.SignatureActivity
import signing.SigningFragment
import signing.SigningViewModel
import viewmodel.ViewModelFactory

/** The signature SDK's graph: its client and what its screens are injected with. */
interface SignatureComponent {
    fun signatureSdk(): SignatureSDK
    fun inject(activity: SignatureActivity)
    fun inject(fragment: SignatureFragment)
    fun inject(fragment: SigningFragment)
}

/** Builds the signature SDK's graph (what Dagger would generate for [SignatureComponent]). */
class SignatureComponentFactory private constructor() {
    class Builder {
        /**
         * Each build returns a new Graph with its own server client and data source.
         */
        fun build(): SignatureComponent = Graph()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    private class Graph : SignatureComponent {
        private val server = IdentityServerClient()
        /**
         * Created when the first view model that needs it is made; every view model of this graph
         * then shares it.
         */
        private val dataSource by lazy {
            RemoteSignatureDataSource(server.retrofit.create(SignatureApi::class.java), server.moshi)
        }
        /**
         * In these creators the data source comes first and the creator's argument second,
         * matching the constructors called below. The map of plain providers is empty.
         */
        private val viewModelFactoryInstance by lazy {
            ViewModelFactory(
                mapOf(
                    AccessTokenViewModel::class.java to ViewModelFactory.Creator {
                        // A new RequestAccessTokenUseCase and DeviceInfoProvider are made for each
                        // AccessTokenViewModel.
                        AccessTokenViewModel(RequestAccessTokenUseCase(dataSource, DeviceInfoProvider()), it)
                    },
                    SignatureViewModel::class.java to ViewModelFactory.Creator { SignatureViewModel(dataSource, it) },
                    SigningViewModel::class.java to ViewModelFactory.Creator { SigningViewModel(dataSource, it) },
                ),
                emptyMap(),
            )
        }

        /**
         * Every inject method hands out this one wrapper, so all three screens use one factory.
         */
        private val viewModelFactory = dagger.Lazy { viewModelFactoryInstance }

        /**
         * Makes a new manager and client on each call. Nothing from this graph is passed to them.
         */
        override fun signatureSdk(): SignatureSDK = SignatureClientFactory.newClient(SignatureManagerFactory.newManager())

        override fun inject(activity: SignatureActivity) {
            activity.viewModelFactory = viewModelFactory
        }

        override fun inject(fragment: SignatureFragment) {
            fragment.viewModelFactory = viewModelFactory
        }

        override fun inject(fragment: SigningFragment) {
            fragment.viewModelFactory = viewModelFactory
        }
    }
}
