package io.belrilix.micropayment_native_sdk.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The micropayment's end as the server is told it: its status, and the error on failure. */
@JsonClass(generateAdapter = true)
data class RequestCompleteMicropaymentModel(
    @Json(name = "status") val status: String,
    @Json(name = "errorCode") val errorCode: String?
)
