package paymentwizard

import android.os.Handler
import android.os.Looper

/**
 * Stand-in for the bank payment wizard that the micropayment screen runs: the payment provider's
 * wizard, in which the user signs in to the bank and makes the micropayment of a wizard session,
 * and the provider's service behind it (neither is in this repository; the first commit holds only
 * a few of the wizard's form lines). As a payment service's stand-in it answers unpaid: the
 * session ends with the provider's error unless a test has set [paid]. It answers once, on the main
 * thread, after the screen that started it has returned.
 */
object PaymentWizard {
    interface Listener {
        fun onFinished()

        fun onError(code: String, message: String)
    }

    @Volatile
    var paid = false

    fun start(sessionKey: String, listener: Listener) {
        Handler(Looper.getMainLooper()).post {
            if (paid) listener.onFinished()
            else listener.onError("Payment.NotPaid", "The payment of session $sessionKey was not made")
        }
    }
}
