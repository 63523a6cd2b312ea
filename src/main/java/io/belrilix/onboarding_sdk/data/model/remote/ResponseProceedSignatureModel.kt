/*
 * Holds the three string fields of a proceed-signature response, and each may be null or absent in
 * the JSON.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseProceedSignatureModel(
    @param:Json(name = "proceedToken") val proceedToken: String?,
    @param:Json(name = "status") val status: String?,
    @param:Json(name = "code") val code: String?,
)
