package app.videopicker.state

import androidx.fragment.app.Fragment
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType

/** The picker screen, as its document type and country fragments lead the flow on. */
interface PickerNavigator {
    fun showDocumentCapture(accessToken: String, selectedDocumentType: DocumentType)

    fun openPermissionCheck(accessToken: String)

    fun finishWithError(error: VideoIdError)
}

/** The picker screen that hosts this fragment. */
fun Fragment.callbackController(): PickerNavigator = requireActivity() as PickerNavigator

/** Ends the picker flow with [error], which goes back to the SDK's caller. */
fun Fragment.showError(error: VideoIdError) = callbackController().finishWithError(error)
