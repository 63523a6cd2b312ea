/*
 * Declares the single call that launches signature, and the key under which a failed result
 * carries its error.
 */
package io.belrilix.signature_deferred_sdk.data.manager.signature

import android.content.Context
import android.content.Intent

import androidx.activity.result.ActivityResultLauncher

interface SignatureDeferredManager {

    fun startSignature(
        context: Context,
        clientId: String,
        accessToken: String,
        launcher: ActivityResultLauncher<Intent>,
        languageCode: String?
    )

    companion object {
        const val INTENT_RESULT_ERROR = "SIGNATURE_ERROR"
    }
}
