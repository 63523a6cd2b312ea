package io.belrilix.micropayment_native_sdk.data.manager

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher

/**
 * Public micropayment API: starts the micropayment screen for a payment wizard session. The
 * launcher gets RESULT_OK once the server has the payment's success, else RESULT_CANCELED, with a
 * MicropaymentNativeError under [INTENT_RESULT_ERROR] when the payment or its report failed.
 */
interface MicropaymentNativeManager {
    fun startMicropayment(
        context: Context,
        clientId: String,
        sessionKey: String,
        accessToken: String,
        launcher: ActivityResultLauncher<Intent>,
        languageCode: String?
    )

    companion object {
        const val INTENT_RESULT_ERROR = "MICROPAYMENT_ERROR"
    }
}
