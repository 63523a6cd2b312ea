/*
 * Builds the welcome screen's view model on its saved state and connects the fragment to it. The
 * factory makes the model, the provider passes the factory's get to CreatorProvider, and the
 * injector gives the fragment its lazy ViewModelFactory.
 */
package intro

import androidx.lifecycle.SavedStateHandle
import app.onboarding.ui.OnboardingFragment
import app.onboarding.ui.OnboardingViewModel
import dagger.Lazy
import viewmodel.CreatorProvider
import viewmodel.ViewModelFactory

/** Makes the welcome screen's view model on its saved state (what Dagger would generate). */
internal class OnboardingViewModelFactory {
    /**
     * Each call makes a new view model on the given state; nothing is kept here between calls.
     */
    fun get(state: SavedStateHandle) = OnboardingViewModel(state)

    companion object {
        @JvmStatic
        fun create() = OnboardingViewModelFactory()
    }
}

internal class OnboardingViewModelFactoryProvider(factory: OnboardingViewModelFactory) : CreatorProvider(factory::get) {
    companion object {
        @JvmStatic
        fun create(factory: OnboardingViewModelFactory) = OnboardingViewModelFactoryProvider(factory)
    }
}

internal object OnboardingFragmentInjector {
    @JvmStatic
    fun injectViewModelFactory(instance: OnboardingFragment, factory: Lazy<ViewModelFactory>) {
        // The Lazy is stored as given, so resolving the factory is left to the fragment.
        instance.viewModelFactory = factory
    }
}
