package io.belrilix.micropayment_native_sdk.data.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Raw server error payload.
 *
 * @property error Server error code.
 * @property message Error message.
 */
@JsonClass(generateAdapter = true)
data class ServerErrorData(
    @Json(name = "error")
    val error: String,
    @Json(name = "message")
    val message: String
)
