/*
 * Holds the token, the loading flag and the two document models, and is Parcelable so that
 * SavedStateHandle can keep it. The fields are written and read in one fixed order, and allChecked
 * decides whether documents may be accepted.
 */
package consent

import android.os.Parcel
import android.os.Parcelable
import io.belrilix.onboarding_sdk.data.model.remote.ResponseAcceptanceDocumentModel

data class ConsentViewState(
    val accessToken: String = "",
    val isLoading: Boolean = true,
    val privacyPolicyCheckBox: ResponseAcceptanceDocumentModel = ResponseAcceptanceDocumentModel("", "", "", false),
    val termsAndConditionsCheckBox: ResponseAcceptanceDocumentModel = ResponseAcceptanceDocumentModel("", "", "", false)
) : Parcelable {

    /**
     * True only when both documents are checked.
     */
    val allChecked:Boolean get() = privacyPolicyCheckBox.isChecked && termsAndConditionsCheckBox.isChecked

    /**
     * The order here must match createFromParcel exactly, since a Parcel carries no field names;
     * isLoading is written as 1 or 0.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(accessToken)
        parcel.writeInt(if (isLoading) 1 else 0)
        privacyPolicyCheckBox.writeToParcel(parcel, flags)
        termsAndConditionsCheckBox.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<ConsentViewState> {
        override fun createFromParcel(parcel: Parcel) = ConsentViewState(
            parcel.readString()!!,
            parcel.readInt() != 0,
            ResponseAcceptanceDocumentModel.CREATOR.createFromParcel(parcel),
            ResponseAcceptanceDocumentModel.CREATOR.createFromParcel(parcel)
        )

        override fun newArray(size: Int): Array<ConsentViewState?> = arrayOfNulls(size)
    }

}
