/*
 * Holds one country entry that Moshi reads from JSON and that Android can pass through a Parcel. A
 * Parcel is read by position, so writeToParcel and CREATOR must keep the same field order: code,
 * name, English name, icon, then id.
 */
package io.belrilix.videoid_sdk.data.model.remote.pickers

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class Country(
    @Json(name = "countryCode")
    val countryCode: String,
    @Json(name = "countryName")
    val countryName: String,
    @Json(name = "countryNameEN")
    val countryNameEn: String,
    @Json(name = "countryIcon")
    val countryIcon: String,
    @Json(name = "id")
    val id: Int
)  : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(countryCode)
    parcel.writeString(countryName)
    parcel.writeString(countryNameEn)
    parcel.writeString(countryIcon)
    parcel.writeInt(id)
  }

  companion object {
    @JvmField
    val CREATOR = object : Parcelable.Creator<Country> {
      // The !! assertions hold because writeToParcel writes only non-null strings; a parcel with a
      // null string in any of these slots throws here.
      override fun createFromParcel(parcel: Parcel) = Country(
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readString()!!,
          parcel.readInt()
      )

      override fun newArray(size: Int) = arrayOfNulls<Country?>(size)
    }
  }
}
