/*
 * Declares three ways for a host app to start the signature flow. The current one uses an
 * ActivityResultLauncher, and two deprecated ones take an Activity or Fragment with a request
 * code. Each takes an optional language code that defaults to null.
 */
package io.belrilix.signature_sdk.data.manager.signature

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import java.lang.Deprecated

interface SignatureManager {

    fun startSignature(
        context: Context,
        clientId: String,
        proceedToken: String,
        launcher: ActivityResultLauncher<Intent>,
        languageCode: String? = null,
    )

    @Deprecated
    fun startSignature(
        activity: Activity,
        clientId: String,
        proceedToken: String,
        requestCode: Int,
        languageCode: String? = null
    )

    @Deprecated
    fun startSignature(
        fragment: Fragment,
        clientId: String,
        proceedToken: String,
        requestCode: Int,
        languageCode: String? = null
    )

    companion object {
        const val INTENT_RESULT_ERROR = "SIGNATURE_ERROR"
    }

}
