/*
 * Events the document type screen sends to its view model: the initial load, and a user's pick.
 */
package app.documents

import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType

sealed class DocumentTypeAction {

    data class ScreenLoaded(
        val accessToken: String,
        val documentTypes: List<DocumentType>
    ) : DocumentTypeAction()

    data class DocumentTypeSelected(val documentType: DocumentType) : DocumentTypeAction()
}
