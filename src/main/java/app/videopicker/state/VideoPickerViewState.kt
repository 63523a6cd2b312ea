/*
 * Parcelable UI state for the video picker, written and read by hand. createFromParcel must read
 * fields in exactly the order writeToParcel writes them. Any change to one side must be mirrored
 * on the other.
 */
package app.videopicker.state

import android.os.Parcel
import android.os.Parcelable

internal data class VideoPickerViewState(
    val isLoading: Boolean = false,
    val accessToken: String? = null,
    val videoStatusRequestDelay: Long? = null,
    val videoStatusRequestRetry: Long? = null
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        // writeString accepts null, so accessToken needs no presence flag.
        parcel.writeString(accessToken)
        // Each nullable Long is written as a flag and then the value only when present. For
        // example, a delay of 500 writes 1 then 500, while null writes only 0.
        parcel.writeInt(if (videoStatusRequestDelay != null) 1 else 0)
        videoStatusRequestDelay?.let { parcel.writeLong(it) }
        parcel.writeInt(if (videoStatusRequestRetry != null) 1 else 0)
        videoStatusRequestRetry?.let { parcel.writeLong(it) }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android finds the creator through the static field named CREATOR, which this companion name
     * provides.
     */
    companion object CREATOR : Parcelable.Creator<VideoPickerViewState> {
        override fun createFromParcel(parcel: Parcel): VideoPickerViewState {
            // Argument order mirrors the write order: loading flag, token, then each flag-guarded
            // Long.
            return VideoPickerViewState(
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readLong() else null,
                if (parcel.readInt() != 0) parcel.readLong() else null
            )
        }

        override fun newArray(size: Int): Array<VideoPickerViewState?> {
            return arrayOfNulls(size)
        }
    }
}
