/*
 * Defines the messages around country picking. The view sends events, the choice ends in a single
 * effect, and the screen state is written to and read back from a Parcel so that it survives in
 * saved state.
 */
package countrypicker

import android.os.Parcel
import android.os.Parcelable
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.data.model.remote.pickers.Country
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType

internal interface CountryClickListener {
    fun onCountryClicked(country: Country)
}

/** What the country screen sends its view model. */
internal sealed class CountryPickerViewEvent {
    data class Init(val accessToken: String, val documentType: DocumentType) : CountryPickerViewEvent()
    data class CountryClicked(val country: Country) : CountryPickerViewEvent()
    data class FilterChanged(val query: String) : CountryPickerViewEvent()
}

/** The outcome of choosing a country: the flow goes on with the access token, or ends with the error. */
internal sealed class CountryPickerEffect {
    data class Success(val accessToken: String) : CountryPickerEffect()
    data class Failure(val error: VideoIdError) : CountryPickerEffect()
}

/** The country screen's state, kept in its saved state. */
internal data class CountryPickerState(
    val isLoading: Boolean = false,
    val accessToken: String = "",
    val countries: List<Country> = emptyList(),
    val filterQuery: String = ""
) : Parcelable {
    /**
     * True for an empty list whatever the values of isLoading and filterQuery.
     */
    val isEmpty: Boolean get() = countries.isEmpty()

    /**
     * Writes the fields in this order: the flag as 1 or 0, the token, the countries, then the
     * query. createFromParcel must read them in the same order or the values shift.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (isLoading) 1 else 0)
        parcel.writeString(accessToken)
        parcel.writeTypedList(countries)
        parcel.writeString(filterQuery)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<CountryPickerState> {
        /**
         * Each !! throws if a string or the list comes back null. writeToParcel never writes null
         * for these non-null fields.
         */
        override fun createFromParcel(parcel: Parcel) = CountryPickerState(
            parcel.readInt() != 0,
            parcel.readString()!!,
            parcel.createTypedArrayList(Country.CREATOR)!!,
            parcel.readString()!!
        )

        override fun newArray(size: Int) = arrayOfNulls<CountryPickerState>(size)
    }
}
