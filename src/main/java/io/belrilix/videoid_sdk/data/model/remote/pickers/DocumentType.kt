/*
 * Pairs a document name with its list of Country entries; Moshi builds it from JSON and Android
 * can carry it through a Parcel. The Parcel holds the name, a count, then each Country's five
 * fields, and ParcelCreator reads them back in that order.
 */
package io.belrilix.videoid_sdk.data.model.remote.pickers

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DocumentType(
    @Json(name = "documentName")
    val name: String,
    @Json(name = "countries")
    val countries: List<Country>
)  : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeString(name)
    // The count tells the reader how many Country blocks follow. With two countries, the parcel
    // holds the name, then 2, then two five-field blocks.
    parcel.writeInt(countries.size)
    countries.forEach { it.writeToParcel(parcel, flags) }
  }

  companion object {
    @JvmField
    val CREATOR = ParcelCreator()

    class ParcelCreator : Parcelable.Creator<DocumentType> {
      override fun createFromParcel(parcel: Parcel): DocumentType {
        val name: String? = parcel.readString()
        val size: Int = parcel.readInt()
        val countries = ArrayList<Country>(size)

        (0 until size).forEach { _ ->
          countries.add(Country.CREATOR.createFromParcel(parcel))
        }

        return DocumentType(name!!, countries)
      }

      override fun newArray(size: Int) = arrayOfNulls<DocumentType?>(size)
    }
  }
}
