/*
 * Request body carrying the OTP code under the JSON key challenge_code.
 */
package io.belrilix.signature_sdk.data.model.remote.signature

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class SignDocumentModel(
    @Json(name = "challenge_code") val otpCode: String,
)
