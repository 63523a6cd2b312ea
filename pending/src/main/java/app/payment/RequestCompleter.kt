package app.payment

import api.MicropaymentNativeAPI
import c8.r_2
import io.belrilix.micropayment_native_sdk.data.model.RequestCompleteMicropaymentModel

class RequestCompleter(
    private val micropaymentNativeAPI: MicropaymentNativeAPI,
    moshi: r_2
) : ErrorMapper(moshi), MicropaymentRepository {
    
    override fun completeRequest(
        accessToken: String,
        status: String,
        errorCode: String?
    ): l9.b_2 {
        // The token goes out as a "Bearer" value. errorCode may be null, and failures are mapped
        // by mapErrors.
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
