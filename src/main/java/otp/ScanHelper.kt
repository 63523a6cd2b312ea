package otp

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.activity.result.ActivityResult
import androidx.core.content.ContextCompat
import androidx.core.content.IntentCompat
import androidx.core.os.BundleCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status

/**
 * Reads the one-time code from the text message that the signature server sends, through Google
 * Play services' SMS user consent: while started, it takes the services' broadcast, hands the
 * consent screen that it carries to [SigningCallback.launch], and [extractResult] takes the code
 * from the message that the user shared. Where no Play services send the broadcast, nothing comes
 * and the user types the code.
 */
class ScanHelper {
    private var receiver: BroadcastReceiver? = null

    fun start(context: Context, callback: SigningCallback) {
        stop(context)
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val status = intent.extras?.let { BundleCompat.getParcelable(it, EXTRA_STATUS, Status::class.java) }
                when (status?.statusCode) {
                    CommonStatusCodes.SUCCESS ->
                        IntentCompat.getParcelableExtra(intent, EXTRA_CONSENT_INTENT, Intent::class.java)?.let(callback::launch)
                    CommonStatusCodes.TIMEOUT -> callback.onTimeOut()
                    else -> callback.onError(ApiException(status ?: Status.RESULT_INTERNAL_ERROR))
                }
            }
        }
        ContextCompat.registerReceiver(context, receiver, IntentFilter(SMS_RETRIEVED_ACTION), SEND_PERMISSION, null, ContextCompat.RECEIVER_EXPORTED)
        this.receiver = receiver
    }

    fun stop(context: Context) {
        receiver?.let(context::unregisterReceiver)
        receiver = null
    }

    /** The code in the shared message: its first group of 4 to 8 digits; null when there is none. */
    fun extractResult(result: ActivityResult): String? =
        result.data?.getStringExtra(EXTRA_SMS_MESSAGE)?.let { CODE.find(it)?.value }

    private companion object {
        const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
        const val SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
        const val EXTRA_STATUS = "com.google.android.gms.auth.api.phone.EXTRA_STATUS"
        const val EXTRA_CONSENT_INTENT = "com.google.android.gms.auth.api.phone.EXTRA_CONSENT_INTENT"
        const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"
        val CODE = Regex("\\d{4,8}")
    }
}
