package app.payment

import android.os.Parcel
import android.os.Parcelable

/** The micropayment screen's state, kept in its saved state: the session's access token and whether a report runs. */
data class MicropaymentState(
    val accessToken: String? = null,
    val loading: Boolean = false
) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeInt(if (loading) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MicropaymentState> {
        override fun createFromParcel(parcel: Parcel) = MicropaymentState(parcel.readString(), parcel.readInt() != 0)

        override fun newArray(size: Int): Array<MicropaymentState?> = arrayOfNulls(size)
    }
}
