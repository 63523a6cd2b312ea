/*
 * Server error body whose error code and message are both required JSON strings.
 */
package io.belrilix.videoid_sdk.data.error

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class ServerErrorData(
    @Json(name = "error")
    val error: String,
    @Json(name = "message")
    val message: String
)
