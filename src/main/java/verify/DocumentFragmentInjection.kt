/*
 * Wires the document screen the way Dagger's generated code would. DocumentViewModelFactory makes
 * a DocumentViewModel for a SavedStateHandle from a repository provider.
 * DocumentViewModelFactoryProvider hands its get to CreatorProvider, and DocumentFragmentInjector
 * sets the fragment's lazy ViewModelFactory.
 */
package verify

import androidx.lifecycle.SavedStateHandle
import app.onboarding.document.DocumentFragment
import app.onboarding.document.DocumentViewModel
import dagger.Lazy
import javax.inject.Provider
import onboarding.api.DocumentRepository
import viewmodel.CreatorProvider
import viewmodel.ViewModelFactory

/** Makes the document screen's view model on its saved state (what Dagger would generate). */
class DocumentViewModelFactory(private val repository: Provider<DocumentRepository>) {
    /**
     * Unlike the onboarding factory, this one passes the saved state last, after a repository
     * fetched from the provider on each call.
     */
    fun get(state: SavedStateHandle) = DocumentViewModel(repository.get(), state)

    companion object {
        @JvmStatic
        fun create(repository: Provider<DocumentRepository>) = DocumentViewModelFactory(repository)
    }
}

class DocumentViewModelFactoryProvider(factory: DocumentViewModelFactory) : CreatorProvider(factory::get) {
    companion object {
        @JvmStatic
        fun create(factory: DocumentViewModelFactory) = DocumentViewModelFactoryProvider(factory)
    }
}

object DocumentFragmentInjector {
    @JvmStatic
    fun injectViewModelFactory(instance: DocumentFragment, factory: Lazy<ViewModelFactory>) {
        // The Lazy defers building the ViewModelFactory until the fragment first reads it.
        instance.viewModelFactory = factory
    }
}
