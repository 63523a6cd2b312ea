package io.belrilix.videoid_sdk.data.model.remote.authorization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * welleVexDocType is an Int, so a fractional number in the JSON fails parsing.
 */
@JsonClass(generateAdapter = true)
data class StartVideoResponseModel(
    @Json(name="welleVexAuthorization")
    val welleVexAuthorization: String,
    @Json(name="welleVexDocType")
    val welleVexDocType: Int,
    @Json(name="welleVexUrl")
    val welleVexUrl: String
)
