package io.belrilix.onboarding_sdk.data.manager;

import dagger.internal.Factory;

/**
 * Factory for the {@link OnboardingManagerImpl} (what Dagger would generate).
 */
public final class DataManagerFactory implements Factory<OnboardingManager> {
    public static DataManagerFactory create() {
        return new DataManagerFactory();
    }

    @Override
    public OnboardingManager get() {
        return new OnboardingManagerImpl();
    }
}
