package app.documents

import android.os.Parcelable
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so SavedStateHandle can save it. The defaults form the first state.
 */
@Parcelize
data class DocumentTypePickerViewState(
    val isLoading: Boolean = false,
    val countryName: String = "",
    val documentTypes: List<DocumentType> = listOf(),
    val accessToken: String = ""
) : Parcelable
