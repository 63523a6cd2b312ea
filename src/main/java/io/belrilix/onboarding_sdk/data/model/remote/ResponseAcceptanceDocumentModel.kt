/*
 * Holds one acceptance document read from JSON (id, type, s3Url) plus a local isChecked flag, and
 * makes it Parcelable by hand. writeToParcel and createFromParcel must keep the same order: three
 * strings, then one int.
 */
package io.belrilix.onboarding_sdk.data.model.remote

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseAcceptanceDocumentModel(
	@Json(name = "id") val id: String,
	@Json(name = "type") val type: String,
	@Json(name = "s3Url") val s3Url: String,
	var isChecked: Boolean = false
) : Parcelable {
	override fun describeContents(): Int = 0

	override fun writeToParcel(dest: Parcel, flags: Int) {
		dest.writeString(id)
		dest.writeString(type)
		dest.writeString(s3Url)
		// A Parcel has no boolean slot here, so the flag goes in as 1 or 0; createFromParcel
		// treats any nonzero int as true.
		dest.writeInt(if (isChecked) 1 else 0)
	}

	class ParcelCreator : Parcelable.Creator<ResponseAcceptanceDocumentModel> {
		override fun createFromParcel(source: Parcel): ResponseAcceptanceDocumentModel {
			return ResponseAcceptanceDocumentModel(
				source.readString()!!,
				source.readString()!!,
				source.readString()!!,
				source.readInt() != 0
			)
		}

		override fun newArray(size: Int): Array<ResponseAcceptanceDocumentModel?> {
			return arrayOfNulls(size)
		}
	}

	companion object {
		/**
		 * JvmField exposes CREATOR as a static field, which is where Android looks for a
		 * Parcelable's creator.
		 */
		@JvmField
		val CREATOR = ParcelCreator()
	}
}
