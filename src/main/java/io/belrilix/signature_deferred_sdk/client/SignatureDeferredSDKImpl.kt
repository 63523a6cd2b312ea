/*
 * Holds the signature manager passed in from the injection graph; only code inside the module can
 * construct it.
 */
package io.belrilix.signature_deferred_sdk.client

import io.belrilix.signature_deferred_sdk.data.manager.signature.SignatureDeferredManager

class SignatureDeferredSDKImpl internal constructor(
    override val signatureDeferredManager: SignatureDeferredManager
) : SignatureDeferredSDK
