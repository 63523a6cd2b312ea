/*
 * Body of a server error response; Moshi generates its adapter, and both fields are required
 * strings.
 */
package io.belrilix.signature_deferred_sdk.data.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerErrorData(
    @Json(name = "error") val error: String,
    @Json(name = "message") val message: String
)
