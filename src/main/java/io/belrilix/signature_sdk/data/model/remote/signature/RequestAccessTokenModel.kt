/*
 * Request body sent to obtain an access token, carrying the proceed token, a language code and
 * device metadata; its adapter requires all three.
 */
package io.belrilix.signature_sdk.data.model.remote.signature

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import io.belrilix.core_sdk.data.api.DeviceMetadata

@JsonClass(generateAdapter = true)
internal data class RequestAccessTokenModel(
    @Json(name = "proceed_token") val proceedToken: String,
    @Json(name = "language_code") val languageCode: String,
    @Json(name = "metadata") val metadata: DeviceMetadata
)
