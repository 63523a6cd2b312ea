package app.documents

import res.R

/** The title and icon of each document type, under the name the server gives it. */
enum class DocumentTypeResources(val titleRes: Int, val iconRes: Int) {
    PASSPORT(R.string.videoid_document_passport, R.drawable.videoid_document_passport),
    ID_CARD(R.string.videoid_document_id_card, R.drawable.videoid_document_id_card),
    RESIDENCE_PERMIT(R.string.videoid_document_residence_permit, R.drawable.videoid_document_residence_permit)
}
