/*
 * Wraps the list of DocumentType entries read by Moshi and carried through an Android Parcel. The
 * Parcel holds a count followed by each DocumentType in full, which keeps the nesting. For
 * example, one type with three countries is written as 1, the name, 3, then three Country blocks.
 */
package io.belrilix.videoid_sdk.data.model.remote.pickers

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DocumentTypesResponseModel(
    @Json(name = "documentTypes")
    val documentTypes: List<DocumentType>
)  : Parcelable {
  override fun describeContents() = 0

  override fun writeToParcel(parcel: Parcel, flags: Int) {
    parcel.writeInt(documentTypes.size)
    documentTypes.forEach { it.writeToParcel(parcel, flags) }
  }

  companion object {
    @JvmField
    val CREATOR = ParcelCreator()

    class ParcelCreator : Parcelable.Creator<DocumentTypesResponseModel> {
      override fun createFromParcel(parcel: Parcel): DocumentTypesResponseModel {
        // The count read first sizes the list and sets how many DocumentType records are taken
        // from the parcel.
        val size: Int = parcel.readInt()
        val documentTypes = ArrayList<DocumentType>(size)

        (0 until size).forEach { _ ->
          documentTypes.add(DocumentType.CREATOR.createFromParcel(parcel))
        }

        return DocumentTypesResponseModel(documentTypes)
      }

      override fun newArray(size: Int) = arrayOfNulls<DocumentTypesResponseModel?>(size)
    }
  }
}
