/*
 * Holds the status string read from a video status JSON response.
 */
package io.belrilix.videoid_sdk.data.model.remote.video_status

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class VideoStatusResponseModel(
    @Json(name = "status")
    val status: String
)
