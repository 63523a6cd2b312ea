package viewstate

import android.os.Parcel
import android.os.Parcelable

/**
 * The onboarding flow's state, kept in the screen's saved state: the tokens that each step hands
 * to the next, the flow type and whether a call is running.
 */
data class MemberScope(
    val proceedToken: String = "",
    val languageCode: String = "",
    val accessToken: String = "",
    val welleVexProceedToken: String = "",
    val micropaymentProceedToken: String? = null,
    val flowType: String = "",
    val micropayment: String? = null,
    val videoProceedToken: String = "",
    val isLoading: Boolean = false
) : Parcelable {
    /** Written in the order of the constructor's parameters, which createFromParcel reads back. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(proceedToken)
        parcel.writeString(languageCode)
        parcel.writeString(accessToken)
        parcel.writeString(welleVexProceedToken)
        parcel.writeString(micropaymentProceedToken)
        parcel.writeString(flowType)
        parcel.writeString(micropayment)
        parcel.writeString(videoProceedToken)
        parcel.writeInt(if (isLoading) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<MemberScope> {
        override fun createFromParcel(parcel: Parcel) = MemberScope(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString(),
            parcel.readString()!!,
            parcel.readInt() != 0
        )

        override fun newArray(size: Int): Array<MemberScope?> = arrayOfNulls(size)
    }
}
