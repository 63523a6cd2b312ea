/*
 * Assembles the video identification SDK's graph by hand. build pairs a new IdentityServerClient
 * with an ApiServiceFactory. The Graph lazily makes one AuthorizationRepository over that API, one
 * ViewModelFactory whose creators all share it, and one SDK client. The inject methods give each
 * screen either the shared lazy factory or, for the notification fragment, the repository itself.
 * Nothing is created until a screen or caller first needs it.
 */
package di

import app.authorization.AuthorizationUseCase
import app.documents.DocumentTypeFragment
import app.documents.DocumentTypePickerViewModel
import app.error.ErrorUseCase
import app.inject2.ApiServiceFactory
import app.status.CheckVideoStatusUseCase
import app.videoid.VideoIdViewModel
import app.videoid.ui.NotificationFragment
import countrypicker.CountryPickerFragment
import countrypicker.CountryPickerViewModel
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.client.VideoidClientFactory
import io.belrilix.videoid_sdk.data.manager.authorization.AuthorizationManager
import io.belrilix.videoid_sdk.data.manager.authorization.AuthorizationManagerFactory
import io.belrilix.videoid_sdk.ui.permissions.VideoIdPermissionsCheckActivity
import io.belrilix.videoid_sdk.ui.pickers.PickerViewModel
import io.belrilix.videoid_sdk.ui.pickers.VideoIdPickerActivity
import io.belrilix.videoid_sdk.ui.video_id.VideoIdActivity
import javax.inject.Provider
import repository.AuthorizationRepository
import viewmodel.ViewModelFactory

/** The video identification SDK's graph: its client, and what its screens are injected with. */
internal interface SdkComponent {
    fun videoIdSdk(): VideoIdSDK

    fun inject(activity: VideoIdPickerActivity)

    fun inject(activity: VideoIdPermissionsCheckActivity)

    fun inject(activity: VideoIdActivity)

    fun inject(fragment: DocumentTypeFragment)

    fun inject(fragment: CountryPickerFragment)

    fun inject(fragment: NotificationFragment)
}

/**
 * Builds the graph: the identity server's client ([IdentityServerClient]), the repository and use
 * cases over its API, one view-model factory for the screens, and the client from its Dagger
 * factories. Each part is made once, on first use.
 */
internal object SdkComponentFactory {
    @JvmStatic
    fun builder() = Builder()

    class Builder {
        // Each build makes a new server client, so separate graphs share no network client or
        // repository.
        fun build(): SdkComponent = Graph(IdentityServerClient(), ApiServiceFactory())
    }

    private class Graph(private val server: IdentityServerClient, serviceFactory: ApiServiceFactory) : SdkComponent {
        /**
         * The one repository of this graph, shared by every view model and by the notification
         * fragment.
         */
        private val repository by lazy {
            AuthorizationRepository(serviceFactory.createService(server.retrofit), server.moshi)
        }

        /**
         * Holds four creators keyed by view-model class. The document type picker is the only one
         * given no repository. The second map is empty.
         */
        private val viewModelFactory by lazy {
            ViewModelFactory(
                mapOf(
                    PickerViewModel::class.java to ViewModelFactory.Creator { PickerViewModel(it, repository) },
                    DocumentTypePickerViewModel::class.java to ViewModelFactory.Creator { DocumentTypePickerViewModel(it) },
                    CountryPickerViewModel::class.java to ViewModelFactory.Creator { CountryPickerViewModel(it, repository) },
                    VideoIdViewModel::class.java to ViewModelFactory.Creator {
                        // New use case instances are made for each VideoIdViewModel. All three
                        // wrap the same repository, which is also passed on its own.
                        VideoIdViewModel(
                            it,
                            ErrorUseCase(repository),
                            CheckVideoStatusUseCase(repository),
                            AuthorizationUseCase(repository),
                            repository
                        )
                    }
                ),
                emptyMap()
            )
        }

        /**
         * Every injecting method hands out this wrapper, so all screens resolve to the same
         * factory instance.
         */
        private val lazyFactory = dagger.Lazy { viewModelFactory }

        /**
         * The cast is unchecked because the result of AuthorizationManagerFactory.create() is used
         * where a Provider<AuthorizationManager> is expected. The !! throws if the client
         * factory's get returns null.
         */
        @Suppress("UNCHECKED_CAST")
        private val sdk by lazy {
            VideoidClientFactory.create(AuthorizationManagerFactory.create() as Provider<AuthorizationManager>).get()!!
        }

        /**
         * Returns the same client on every call after the first.
         */
        override fun videoIdSdk(): VideoIdSDK = sdk

        override fun inject(activity: VideoIdPickerActivity) {
            activity.viewModelFactory = lazyFactory
        }

        /**
         * Does nothing, because this activity receives no dependencies from the graph.
         */
        override fun inject(activity: VideoIdPermissionsCheckActivity) = Unit

        override fun inject(activity: VideoIdActivity) {
            activity.viewModelFactory = lazyFactory
        }

        override fun inject(fragment: DocumentTypeFragment) {
            fragment.viewModelFactory = lazyFactory
        }

        override fun inject(fragment: CountryPickerFragment) {
            fragment.viewModelFactory = lazyFactory
        }

        override fun inject(fragment: NotificationFragment) {
            fragment.authorizationRemoteRepository = repository
        }
    }
}
