/*
 * Request body carrying document ids, serialized under the JSON field acceptedDocuments.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RequestAcceptedDocumentsModel(
    @Json(name = "acceptedDocuments")
    val acceptedDocumentsIds: List<String>
)
