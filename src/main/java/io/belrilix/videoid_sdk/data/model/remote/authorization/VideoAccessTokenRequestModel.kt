/*
 * Request body carrying a proceed token and a language code, both required strings, serialized by
 * Moshi under the same JSON names.
 */
package io.belrilix.videoid_sdk.data.model.remote.authorization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class VideoAccessTokenRequestModel(
    @Json(name = "proceedToken")
    val proceedToken: String,
    @Json(name = "languageCode")
    val languageCode: String,
)
