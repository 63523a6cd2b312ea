/*
 * Request body holding only the proceed token, sent under the JSON name proceed_token.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestProceedModel(
    @Json(name = "proceed_token")
    val proceedToken: String,
)
