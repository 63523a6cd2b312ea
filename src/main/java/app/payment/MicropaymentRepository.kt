package app.payment

import io.reactivex.rxjava3.core.Completable

/** Tells the identity server how the micropayment ended: its status and, on failure, the error. */
interface MicropaymentRepository {
    fun sendStatus(accessToken: String, status: String, errorCode: String?): Completable
}
