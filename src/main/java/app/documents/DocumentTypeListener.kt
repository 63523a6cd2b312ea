package app.documents

import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType

/** Told which document type the user picked from the list. */
interface DocumentTypeListener {
    fun onDocumentTypeSelected(documentType: DocumentType)
}
