/*
 * Reports a micropayment's final status to the server through MicropaymentNativeAPI and passes any
 * failure through the inherited error mapping.
 */
package app.payment

import api.MicropaymentNativeAPI
import com.squareup.moshi.Moshi
import io.reactivex.rxjava3.core.Completable
import io.belrilix.micropayment_native_sdk.data.model.RequestCompleteMicropaymentModel

class RequestCompleter(
    private val micropaymentNativeAPI: MicropaymentNativeAPI,
    moshi: Moshi
) : ErrorMapper(moshi), MicropaymentRepository {
    
    override fun sendStatus(
        accessToken: String,
        status: String,
        errorCode: String?
    ): Completable {
        // For the token abc, the first argument is "Bearer abc". The errorCode may be null, for
        // example on success.
        return micropaymentNativeAPI.completeMicropayment(
            "Bearer $accessToken",
            RequestCompleteMicropaymentModel(
                status = status,
                errorCode = errorCode
            )
        ).mapErrors()
    }
    
    private companion object
}
