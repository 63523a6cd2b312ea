/*
 * Holds the code and message of a server error body. Both are required strings.
 */
package io.belrilix.signature_sdk.data.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ServerErrorData(
    @Json(name = "error") val error: String,
    @Json(name = "message") val message: String
)
