/*
 * Request body pairing the proceed token with the SDK version string, under camelCase JSON names.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestMobileBaseUrlModel(
    @Json(name = "proceedToken")
    val proceedToken: String,
    @Json(name = "sdkVersion")
    val sdkVersion: String
)
