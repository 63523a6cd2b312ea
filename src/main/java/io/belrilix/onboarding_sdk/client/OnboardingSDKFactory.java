/*
 * Makes the onboarding SDK for the injection graph, built on the manager that its provider gives.
 */
package io.belrilix.onboarding_sdk.client;

import io.belrilix.onboarding_sdk.data.manager.OnboardingManager;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Factory for the {@link OnboardingSDKImpl} (what Dagger would generate).
 */
public final class OnboardingSDKFactory implements Factory<OnboardingSDK> {
    /**
     * The provider is held rather than a manager, so no manager is taken until get is called.
     */
    private final Provider<OnboardingManager> onboardingManagerProvider;

    public OnboardingSDKFactory(Provider<OnboardingManager> onboardingManagerProvider) {
        this.onboardingManagerProvider = onboardingManagerProvider;
    }

    public static OnboardingSDKFactory create(Provider<OnboardingManager> onboardingManagerProvider) {
        return new OnboardingSDKFactory(onboardingManagerProvider);
    }

    @Override
    public OnboardingSDK get() {
        // Each call asks the provider for a manager and builds a new OnboardingSDKImpl; nothing is
        // kept between calls.
        return new OnboardingSDKImpl(onboardingManagerProvider.get());
    }
}
