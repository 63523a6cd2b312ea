/*
 * Holds the wizardSessionKey and accessToken strings from JSON, both required and non-null.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseProceedMicropaymentModel(
	@Json(name = "wizardSessionKey") val wizardSessionKey: String,
	@Json(name = "accessToken") val accessToken: String
)
