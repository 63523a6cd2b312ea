/*
 * Holds a code and message pair that Moshi turns into a two-field JSON object and back.
 */
package io.belrilix.videoid_sdk.data.model.remote.error

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ErrorReportRequestModel(
    val code: String,
    val message: String
)
