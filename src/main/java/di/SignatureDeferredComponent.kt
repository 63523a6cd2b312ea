/*
 * Builds the deferred signature SDK's graph by hand. Each graph owns a server client and a
 * SignatureDeferredRemoteRepository over the SignatureApi, made on first need, and one
 * ViewModelFactory with two kinds of entry. SignatureViewModel is made through a Creator that
 * receives the creator's argument along with the repository. SignatureDeferredViewModel comes from
 * a plain Provider with no arguments. Both screens get the same lazy factory.
 */
package di

import Ga.SignatureApi
import app.repository.SignatureDeferredRemoteRepository
import app.signature.ui.SignatureDocumentFragment
import app.signature.ui.SignatureViewModel
import io.belrilix.signature_deferred_sdk.client.SignatureDeferredClientFactory
import io.belrilix.signature_deferred_sdk.client.SignatureDeferredSDK
import io.belrilix.signature_deferred_sdk.data.manager.signature.SignatureDeferredManagerFactory
import io.belrilix.signature_deferred_sdk.ui.signature.main.SignatureDeferredActivity
import viewmodel.SignatureDeferredViewModel
import viewmodel.ViewModelFactory
import javax.inject.Provider

/** The deferred signature SDK's graph: its client and what its screens are injected with. */
interface SignatureDeferredComponent {
    fun sdk(): SignatureDeferredSDK
    fun inject(activity: SignatureDeferredActivity)
    fun inject(fragment: SignatureDocumentFragment)
}

/** Builds the deferred signature SDK's graph (what Dagger would generate for [SignatureDeferredComponent]). */
class DaggerSignatureDeferredComponent private constructor() {
    class Builder {
        /**
         * Each build makes a new Graph, so separate builds share no client or repository.
         */
        fun build(): SignatureDeferredComponent = Graph()
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }

    private class Graph : SignatureDeferredComponent {
        private val server = IdentityServerClient()
        private val repository by lazy {
            SignatureDeferredRemoteRepository(server.retrofit.create(SignatureApi::class.java), server.moshi)
        }
        /**
         * The first map holds creators that receive the creator's argument. The second holds plain
         * providers that receive none, so SignatureDeferredViewModel never sees the repository.
         */
        private val viewModelFactoryInstance by lazy {
            ViewModelFactory(
                mapOf(SignatureViewModel::class.java to ViewModelFactory.Creator { SignatureViewModel(repository, it) }),
                mapOf(SignatureDeferredViewModel::class.java to Provider { SignatureDeferredViewModel() }),
            )
        }

        /**
         * The activity and the fragment share one factory through this wrapper, built on its first
         * get().
         */
        private val viewModelFactory = dagger.Lazy { viewModelFactoryInstance }

        /**
         * Makes a new manager and client on every call, independent of this graph's repository.
         */
        override fun sdk(): SignatureDeferredSDK =
            SignatureDeferredClientFactory.newClient(SignatureDeferredManagerFactory.newManager())

        override fun inject(activity: SignatureDeferredActivity) {
            activity.viewModelFactory = viewModelFactory
        }

        override fun inject(fragment: SignatureDocumentFragment) {
            fragment.viewModelFactory = viewModelFactory
        }
    }
}
