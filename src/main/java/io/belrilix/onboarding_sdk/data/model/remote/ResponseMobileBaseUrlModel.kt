/*
 * Holds the base mobile URL string parsed from the baseMobileUrl JSON field.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseMobileBaseUrlModel(
	@Json(name = "baseMobileUrl") val baseMobileUrl: String,
)
