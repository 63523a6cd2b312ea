/*
 * Holds three strings from a video-ID token response. All three are non-null, so each must be
 * present and non-null in the JSON.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseVideoIdAccessTokenModel(
    @param:Json(name = "accessToken") val accessToken: String,
    @param:Json(name = "languageCode") val languageCode: String,
    @param:Json(name = "videoProceedToken") val videoProceedToken: String
)
