/*
 * Screen inputs to PickerViewModel; a screen load carries the token and language.
 */
package io.belrilix.videoid_sdk.ui.pickers

sealed class VideoIdPickerViewEvent {
    data class OnScreenLoad(
        val proceedToken: String,
        val languageCode: String
    ) : VideoIdPickerViewEvent()
}
