/*
 * Request body pairing the proceed token with a language code, under camelCase JSON names.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestAccessToken(
    @Json(name = "proceedToken")
    val proceedToken: String,
    @Json(name = "languageCode")
    val languageCode: String
)
