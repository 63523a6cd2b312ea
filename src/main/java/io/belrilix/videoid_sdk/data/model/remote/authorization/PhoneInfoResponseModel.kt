/*
 * Phone details read from JSON: phoneNumber, phoneNumberRegExp and the isPhoneNumberEditable flag,
 * all three required by the adapter.
 */
package io.belrilix.videoid_sdk.data.model.remote.authorization

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PhoneInfoResponseModel(
    @Json(name = "phoneNumber")
    val phoneNumber: String,
    @Json(name = "phoneNumberRegExp")
    val phoneNumberRegExp: String,
    @Json(name = "isPhoneNumberEditable")
    val isPhoneNumberEditable: Boolean
)
