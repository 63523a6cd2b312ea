/*
 * Request body holding only the proceed token, under the snake_case JSON name proceed_token.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestProceedMicropaymentModel(
    @Json(name = "proceed_token")
    val proceedToken: String,
)
