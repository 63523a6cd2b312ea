package io.belrilix.micropayment_native_sdk.ui

import io.belrilix.micropayment_native_sdk.data.error.MicropaymentNativeError

/** How the payment wizard ended, as the screen hands it to its view model. */
internal sealed class MicropaymentNativeViewEvent {
    object Success : MicropaymentNativeViewEvent()

    data class CompletedWithError(val error: MicropaymentNativeError) : MicropaymentNativeViewEvent()
}
