package io.belrilix.signature_sdk.client

import io.belrilix.signature_sdk.data.manager.signature.SignatureManager

/**
 * Default [SignatureSDK] implementation holding the signature manager.
 *
 */
internal class SignatureSdkImpl(
    override val signatureManager: SignatureManager
) : SignatureSDK
