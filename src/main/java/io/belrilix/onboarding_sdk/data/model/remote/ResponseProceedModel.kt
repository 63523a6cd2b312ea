/*
 * Holds the fields of a proceed response parsed from JSON; only micropaymentProceedToken is typed
 * nullable, so it alone can carry null, while accessToken, flowType, micropayment and
 * welleVexProceedToken must be strings.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseProceedModel(
	@Json(name = "accessToken") val accessToken: String,
	@Json(name = "flowType") val flowType: String,
	@Json(name = "micropayment") val micropayment: String,
	@Json(name = "micropaymentProceedToken") val micropaymentProceedToken: String?,
	@Json(name = "welleVexProceedToken") val welleVexProceedToken: String
)
