/*
 * Holds the error and message strings of a JSON error object; both keys are required.
 */
package io.belrilix.onboarding_sdk.data.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerErrorData(
    @Json(name = "error") val error: String,
    @Json(name = "message") val message: String
)
