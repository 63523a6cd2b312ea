/*
 * Wires the consent screen into the graph. ConsentViewModelFactory builds a ConsentViewModel from
 * a SavedStateHandle and the two dependencies it fetches at that moment.
 * ConsentViewModelFactoryProvider exposes that factory's get to CreatorProvider. The injector
 * gives the fragment the lazy ViewModelFactory that it later asks for view models.
 */
package consent

import androidx.lifecycle.SavedStateHandle
import dagger.Lazy
import javax.inject.Provider
import usecase.DocumentSourceFactory
import usecase.FetchDocumentsToAcceptUseCase
import viewmodel.CreatorProvider
import viewmodel.ViewModelFactory

/** Makes the consent screen's view model on its saved state (what Dagger would generate). */
class ConsentViewModelFactory(
    private val fetchDocuments: Provider<FetchDocumentsToAcceptUseCase>,
    private val acceptDocuments: DocumentSourceFactory
) {
    /**
     * Calls get() on both dependencies every time, so each view model receives whatever the two
     * sources return at the moment it is created.
     */
    fun get(state: SavedStateHandle) = ConsentViewModel(state, fetchDocuments.get(), acceptDocuments.get())

    companion object {
        @JvmStatic
        fun create(fetchDocuments: Provider<FetchDocumentsToAcceptUseCase>, acceptDocuments: DocumentSourceFactory) =
            ConsentViewModelFactory(fetchDocuments, acceptDocuments)
    }
}

/**
 * The bound reference factory::get means that creating through this provider runs the factory's
 * get with the saved state passed in.
 */
class ConsentViewModelFactoryProvider(factory: ConsentViewModelFactory) : CreatorProvider(factory::get) {
    companion object {
        @JvmStatic
        fun create(factory: ConsentViewModelFactory) = ConsentViewModelFactoryProvider(factory)
    }
}

internal object ConsentFragmentInjector {
    @JvmStatic
    fun injectViewModelFactory(instance: ConsentFragment, factory: Lazy<ViewModelFactory>) {
        // Stores the Lazy as given and does not call get(), so no factory is built here.
        instance.viewModelFactory = factory
    }
}
