/*
 * Builds the micropayment SDK's object graph by hand. Each built graph owns its own server client
 * and a RequestCompleter over that client's API, made on first need. It also owns one view-model
 * factory, shared by every activity it injects. The SDK client returned by micropaymentNativeSDK
 * takes nothing from the graph.
 */
package di

import api.MicropaymentNativeAPI
import app.payment.RequestCompleter
import io.belrilix.micropayment_native_sdk.client.MicropaymentNativeSDK
import io.belrilix.micropayment_native_sdk.client.MicropaymentNativeSDKImpl
import io.belrilix.micropayment_native_sdk.data.manager.MicropaymentNativeManagerImpl
import io.belrilix.micropayment_native_sdk.ui.MicropaymentNativeActivity
import io.belrilix.micropayment_native_sdk.ui.MicropaymentNativeViewModel
import viewmodel.ViewModelFactory

/** The micropayment SDK's graph: its client and what its screen is injected with. */
internal interface MicropaymentNativeComponent {
    fun micropaymentNativeSDK(): MicropaymentNativeSDK

    fun inject(activity: MicropaymentNativeActivity)
}

/** Builds the micropayment SDK's graph (what Dagger would generate for [MicropaymentNativeComponent]). */
internal object MicropaymentNativeComponentCreator {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        // Each call returns a new Graph, so two builds share no client, repository or factory.
        fun build(): MicropaymentNativeComponent = Graph()
    }

    private class Graph : MicropaymentNativeComponent {
        private val server = IdentityServerClient()
        /**
         * Created when the first MicropaymentNativeViewModel is made, then reused by all later
         * ones from this graph.
         */
        private val repository by lazy {
            RequestCompleter(server.retrofit.create(MicropaymentNativeAPI::class.java), server.moshi)
        }

        private val viewModelFactoryInstance by lazy {
            // One creator keyed by class. Its argument becomes the view model's first constructor
            // argument and the repository the second. The map of plain providers is empty.
            ViewModelFactory(
                mapOf(MicropaymentNativeViewModel::class.java to ViewModelFactory.Creator { MicropaymentNativeViewModel(it, repository) }),
                emptyMap(),
            )
        }

        /**
         * Activities receive this wrapper, which builds the factory on its first get().
         */
        private val viewModelFactory = dagger.Lazy { viewModelFactoryInstance }

        /**
         * Makes a new manager and client on every call.
         */
        override fun micropaymentNativeSDK(): MicropaymentNativeSDK = MicropaymentNativeSDKImpl(MicropaymentNativeManagerImpl())

        override fun inject(activity: MicropaymentNativeActivity) {
            activity.viewModelFactory = viewModelFactory
        }
    }
}
