package io.belrilix.micropayment_native_sdk.client

import io.belrilix.micropayment_native_sdk.data.manager.MicropaymentNativeManager

/**
 * Default implementation of [MicropaymentNativeSDK].
 */
internal class MicropaymentNativeSDKImpl(
    override val micropaymentNativeManager: MicropaymentNativeManager,
) : MicropaymentNativeSDK
