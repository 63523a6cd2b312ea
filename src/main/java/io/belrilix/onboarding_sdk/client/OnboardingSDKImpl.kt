/*
 * Implements OnboardingSDK by exposing the OnboardingManager given to its constructor.
 */
package io.belrilix.onboarding_sdk.client

import io.belrilix.onboarding_sdk.data.manager.OnboardingManager

internal class OnboardingSDKImpl(override val onboardingManager: OnboardingManager): OnboardingSDK
