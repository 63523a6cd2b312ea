/*
 * Response holding the issued access token, which is required, and an optional language code that
 * may be absent or null.
 */
package io.belrilix.signature_sdk.data.model.remote.signature

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class RequestAccessTokenResponseModel(
    @Json(name = "access_token") val accessToken: String,
    @Json(name = "language_code") val languageCode: String?
)
