/*
 * Builds the SDK's dependency component from the application context, keeps it in a static field
 * and returns the component's client. Each create call replaces the stored component, and reading
 * component before the first call throws.
 */
package io.belrilix.onboarding_sdk.client

import android.annotation.SuppressLint
import android.content.Context
import app.onboarding.OnboardingComponent
import app.onboarding.OnboardingComponents
import io.belrilix.onboarding_sdk.data.manager.OnboardingManager

interface OnboardingSDK {
    val onboardingManager: OnboardingManager

    companion object {
        @SuppressLint("StaticFieldLeak")
        internal lateinit var component: OnboardingComponent

        fun create(appContext: Context): OnboardingSDK {
            component = OnboardingComponents.newFactory()
                .setContext(appContext)
                .build()
            return component.client
        }
    }
}
