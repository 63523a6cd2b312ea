/*
 * One-shot outcomes that PickerViewModel emits after authorization and the activity acts on:
 * choose a document type, open the video flow with a token, or fail.
 */
package io.belrilix.videoid_sdk.ui.pickers

import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType

sealed class PickerResultEvent {
    data class OpenDocumentTypeSelectionScreen(
        val documentTypes: List<DocumentType>,
        val accessToken: String
    ) : PickerResultEvent()

    data class OpenVideoIdScreen(
        val accessToken: String
    ) : PickerResultEvent()

    data class HandleError(val error: VideoIdError) : PickerResultEvent()
}
