/*
 * Holds the picker screen's state and writes it to a Parcel so that a SavedStateHandle can keep
 * it. createFromParcel must read the fields in the same order writeToParcel writes them.
 */
package app.documents

import android.os.Parcel
import android.os.Parcelable
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType

data class DocumentTypePickerViewState(
    val isLoading: Boolean = false,
    val countryName: String = "",
    val documentTypes: List<DocumentType> = listOf(),
    val accessToken: String = ""
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The Boolean is written as 1 or 0, and any non-zero value is read back as true.
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeString(countryName)
        parcel.writeTypedList(documentTypes)
        parcel.writeString(accessToken)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<DocumentTypePickerViewState> {
        override fun createFromParcel(parcel: Parcel) = DocumentTypePickerViewState(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.createTypedArrayList(DocumentType.CREATOR)!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<DocumentTypePickerViewState>(size)
    }
}
