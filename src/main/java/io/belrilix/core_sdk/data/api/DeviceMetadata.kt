/*
 * Carries four required device strings, serialized by Moshi under the keys brand, model, hardware
 * and os.
 */
package io.belrilix.core_sdk.data.api

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DeviceMetadata(
    @Json(name = "brand")
    val brand: String,
    @Json(name = "model")
    val model: String,
    @Json(name = "hardware")
    val hardware: String,
    @Json(name = "os")
    val os: String
)
