package api

import io.belrilix.micropayment_native_sdk.data.model.RequestCompleteMicropaymentModel
import io.reactivex.rxjava3.core.Completable
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/** The identity server's micropayment call, relative to its base URL (config.Endpoints). */
interface MicropaymentNativeAPI {
    @POST("micropayment/complete")
    fun completeMicropayment(
        @Header("Authorization") authorization: String,
        @Body request: RequestCompleteMicropaymentModel
    ): Completable
}
