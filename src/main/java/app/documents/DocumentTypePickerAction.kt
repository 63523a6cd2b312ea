/*
 * Sent once when the user picks a type, carrying the stored access token with the choice.
 */
package app.documents

import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType

sealed class DocumentTypePickerAction {
    data class OnDocumentTypeSelected(
        val accessToken: String,
        val documentType: DocumentType
    ) : DocumentTypePickerAction()
}
