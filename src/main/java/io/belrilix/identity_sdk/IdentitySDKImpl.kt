/*
 * Groups four feature SDKs behind the IdentitySDK interface. All four are created eagerly when the
 * object is constructed, and only onboarding receives the context. Each manager property is a
 * getter that forwards to the matching SDK's manager on every access.
 */
package io.belrilix.identity_sdk

import android.content.Context
import io.belrilix.micropayment_native_sdk.client.MicropaymentNativeSDK
import io.belrilix.micropayment_native_sdk.data.manager.MicropaymentNativeManager
import io.belrilix.onboarding_sdk.client.OnboardingSDK
import io.belrilix.onboarding_sdk.data.manager.OnboardingManager
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.signature_sdk.data.manager.signature.SignatureManager
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.data.manager.authorization.AuthorizationManager

/**
 * Default implementation of [IdentitySDK].
 *
 * @param appContext Application context used to create the onboarding SDK.
 */
internal class IdentitySDKImpl(
    appContext: Context,
) : IdentitySDK {

    /**
     * Initializers run in declaration order, so onboarding is built first, and an exception from
     * any create call aborts construction of the whole object.
     */
    private val onboardingSDK = OnboardingSDK.create(appContext)
    private val videoIdSDK = VideoIdSDK.create()
    private val signatureSDK = SignatureSDK.create()
    private val micropaymentNativeSDK = MicropaymentNativeSDK.create()

    override val onboardingManager: OnboardingManager
        get() = onboardingSDK.onboardingManager

    override val authorizationManager: AuthorizationManager
        get() = videoIdSDK.authorizationManager

    override val signatureManager: SignatureManager
        get() = signatureSDK.signatureManager

    override val micropaymentNativeManager: MicropaymentNativeManager
        get() = micropaymentNativeSDK.micropaymentNativeManager
}
