/*
 * Wires the onboarding screen by hand, in the shape Dagger's generated code takes.
 * ProceedViewModelFactory builds a ProceedViewModel for a given SavedStateHandle from two
 * providers. ProceedViewModelFactoryProvider passes that factory's get on to CreatorProvider.
 * OnboardingActivityInjector writes the SDK providers and a lazy ViewModelFactory into the
 * activity's fields.
 */
package proceed

import androidx.lifecycle.SavedStateHandle
import dagger.Lazy
import io.belrilix.micropayment_native_sdk.client.MicropaymentNativeSDK
import io.belrilix.onboarding_sdk.ui.OnboardingActivity
import io.belrilix.onboarding_sdk.ui.ProceedViewModel
import io.belrilix.signature_deferred_sdk.client.SignatureDeferredSDK
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.videoid_sdk.client.VideoIdSDK
import javax.inject.Provider
import onboarding.api.OnboardingDataSource
import usecase.SigningViewModel
import viewmodel.CreatorProvider
import viewmodel.ViewModelFactory

/** Makes the onboarding screen's view model on its saved state (what Dagger would generate). */
class ProceedViewModelFactory(
    private val proceedUseCase: Provider<SigningViewModel>,
    private val repository: Provider<OnboardingDataSource>
) {
    /**
     * Calls get on both providers every time it runs, so each view model receives whatever those
     * providers return at that moment. The saved state goes first, ahead of the use case and the
     * data source.
     */
    fun get(state: SavedStateHandle) = ProceedViewModel(state, proceedUseCase.get(), repository.get())

    companion object {
        // The static create gives Java-side wiring an entry point that needs no instance, matching
        // the generated-factory pattern the other factories here follow.
        @JvmStatic
        fun create(proceedUseCase: Provider<SigningViewModel>, repository: Provider<OnboardingDataSource>) =
            ProceedViewModelFactory(proceedUseCase, repository)
    }
}

/**
 * Adapts the factory to CreatorProvider through a function reference, so the SavedStateHandle is
 * whatever CreatorProvider calls get with.
 */
class ProceedViewModelFactoryProvider(factory: ProceedViewModelFactory) : CreatorProvider(factory::get) {
    companion object {
        @JvmStatic
        fun create(factory: ProceedViewModelFactory) = ProceedViewModelFactoryProvider(factory)
    }
}

/** Hands the onboarding screen what it is injected with: the SDKs it starts, and its view-model factory. */
object OnboardingActivityInjector {
    @JvmStatic
    fun injectTokenProvider(instance: OnboardingActivity, provider: Provider<VideoIdSDK>) {
        instance.videoIdSDKProvider = provider
    }

    @JvmStatic
    fun injectMoshiProvider(instance: OnboardingActivity, provider: Provider<MicropaymentNativeSDK>) {
        instance.micropaymentNativeSDKProvider = provider
    }

    @JvmStatic
    fun injectPrefsProvider(instance: OnboardingActivity, provider: Provider<SignatureSDK>) {
        instance.signatureSDKProvider = provider
    }

    @JvmStatic
    fun injectInterceptorProvider(instance: OnboardingActivity, provider: Provider<SignatureDeferredSDK>) {
        instance.signatureDeferredSDKProvider = provider
    }

    /**
     * Takes a Lazy, so the ViewModelFactory is not built until the activity first reads it.
     */
    @JvmStatic
    fun injectViewModelFactory(instance: OnboardingActivity, factory: Lazy<ViewModelFactory>) {
        instance.viewModelFactory = factory
    }
}
