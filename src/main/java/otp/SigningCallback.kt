package otp

import android.content.Intent

/** What [ScanHelper] hands the screen that reads a one-time code. */
interface SigningCallback {
    /** The screen that asks the user to share the message with the code; its result goes to [ScanHelper.extractResult]. */
    fun launch(intent: Intent)

    /** No message came while the helper waited. */
    fun onTimeOut()

    fun onError(throwable: Throwable)
}
