/*
 * Response body with a required access token, language code and document-selection flag, plus two
 * optional numeric status settings that default to null when absent.
 */
package io.belrilix.videoid_sdk.data.model.remote.authorization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoAccessTokenResponseModel(
    @Json(name = "accessToken")
    val accessToken: String,
    @Json(name = "languageCode")
    val languageCode: String,
    @Json(name = "videoStatusRequestDelayS")
    val videoStatusRequestDelay: Long? = null,
    @Json(name = "videoStatusRequestRetry")
    val videoStatusRequestRetry: Long? = null,
    @Json(name = "shouldSelectDocument")
    val shouldSelectDocument: Boolean,
)
