/*
 * One-shot outcomes the view model sends the UI: finish with a given error, or succeed.
 */
package io.belrilix.micropayment_native_sdk.ui

import io.belrilix.micropayment_native_sdk.data.error.MicropaymentNativeError

internal sealed class MicropaymentNativeViewCommand {
    data class FinishWithError(val ex: MicropaymentNativeError) : MicropaymentNativeViewCommand()
    object Success : MicropaymentNativeViewCommand()
}
