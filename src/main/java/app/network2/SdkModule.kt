/*
 * Exposes one provider function for each of four SDK clients, each returning the result of that
 * client's companion create() call with no arguments.
 */
package app.network2

import io.belrilix.micropayment_native_sdk.client.MicropaymentNativeSDK
import io.belrilix.signature_deferred_sdk.client.SignatureDeferredSDK
import io.belrilix.signature_sdk.client.SignatureSDK
import io.belrilix.videoid_sdk.client.VideoIdSDK

abstract class SdkModule {
    /**
     * Companion members are called on SdkModule itself, so the abstract class never needs an
     * instance.
     */
    companion object SdkProviders {
        fun provideMicropaymentSdk(): MicropaymentNativeSDK =
            MicropaymentNativeSDK.Companion.create()

        fun provideSignatureDeferredSdk(): SignatureDeferredSDK =
            SignatureDeferredSDK.Companion.create()

        fun provideSignatureSdk(): SignatureSDK =
            SignatureSDK.Companion.create()

        fun provideVideoIdSdk(): VideoIdSDK =
            VideoIdSDK.Companion.create()
    }
}
