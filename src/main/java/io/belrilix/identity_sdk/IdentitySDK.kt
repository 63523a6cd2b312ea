/*
 * Declares one entry point that exposes four feature managers; the create factory returns the
 * internal implementation built from the application context.
 */
package io.belrilix.identity_sdk

import android.content.Context
import io.belrilix.micropayment_native_sdk.data.manager.MicropaymentNativeManager
import io.belrilix.onboarding_sdk.data.manager.OnboardingManager
import io.belrilix.signature_sdk.data.manager.signature.SignatureManager
import io.belrilix.videoid_sdk.data.manager.authorization.AuthorizationManager

interface IdentitySDK {
    val onboardingManager: OnboardingManager
    val authorizationManager: AuthorizationManager
    val signatureManager: SignatureManager
    val micropaymentNativeManager: MicropaymentNativeManager

    companion object {
        /**
         * Creates an instance of [IdentitySDK].
         *
         * @param appContext The application context.
         * @return An instance of [IdentitySDK].
         */
        fun create(appContext: Context): IdentitySDK {
            // Each call builds a new implementation, so each returned instance holds its own set
            // of feature SDKs.
            return IdentitySDKImpl(appContext)
        }
    }
}
