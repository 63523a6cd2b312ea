/*
 * Wires the video picker screen into the view-model graph by hand. VideoPickerViewModelFactory
 * builds a VideoPickerViewModel from a saved-state handle and a repository taken from its provider
 * on each call. VideoPickerViewModelFactoryProvider passes that factory's get to CreatorProvider
 * as the creator for the graph's map. VideoPickerFragmentInjector stores the lazy ViewModelFactory
 * in the fragment.
 */
package videopicker

import androidx.lifecycle.SavedStateHandle
import app.onboarding.videopicker.VideoPickerFragment
import app.onboarding.videopicker.VideoPickerViewModel
import dagger.Lazy
import javax.inject.Provider
import onboarding.api.OnboardingRemoteRepository
import viewmodel.CreatorProvider
import viewmodel.ViewModelFactory

/** Makes the video picker screen's view model on its saved state (what Dagger would generate). */
internal class VideoPickerViewModelFactory(private val repository: Provider<OnboardingRemoteRepository>) {
    fun get(state: SavedStateHandle) = VideoPickerViewModel(state, repository.get())

    companion object {
        @JvmStatic
        fun create(repository: Provider<OnboardingRemoteRepository>) = VideoPickerViewModelFactory(repository)
    }
}

internal class VideoPickerViewModelFactoryProvider(factory: VideoPickerViewModelFactory) : CreatorProvider(factory::get) {
    companion object {
        @JvmStatic
        fun create(factory: VideoPickerViewModelFactory) = VideoPickerViewModelFactoryProvider(factory)
    }
}

internal object VideoPickerFragmentInjector {
    @JvmStatic
    fun injectViewModelFactory(instance: VideoPickerFragment, factory: Lazy<ViewModelFactory>) {
        instance.viewModelFactory = factory
    }
}
