/*
 * Dependency-injection component contract. The inject methods fill the dependencies of one
 * activity and four fragments, getClient returns the onboarding SDK client, and the nested Factory
 * requires setContext to be called before build.
 */
package app.onboarding;

import android.content.Context;

import consent.ConsentFragment;

import app.onboarding.ui.OnboardingFragment;

import io.belrilix.onboarding_sdk.client.OnboardingSDK;
import io.belrilix.onboarding_sdk.ui.OnboardingActivity;

import app.onboarding.document.DocumentFragment;

import app.onboarding.videopicker.VideoPickerFragment;

public interface OnboardingComponent {

    void inject(OnboardingActivity onboardingActivity);
    void inject(OnboardingFragment onboardingFragment);
    void inject(ConsentFragment consentFragment);
    void inject(VideoPickerFragment videoPickerFragment);
    void inject(DocumentFragment documentFragment);

    OnboardingSDK getClient();

    interface Factory {
        OnboardingComponent build();

        Factory setContext(Context context);
    }
}
