package io.belrilix.videoid_sdk.data.model.remote.pickers

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/** The document chosen for the video: the id of the chosen country's entry in its document type. */
@JsonClass(generateAdapter = true)
data class SelectDocumentTypeRequestModel(
    @Json(name = "id")
    val documentId: Int
)
