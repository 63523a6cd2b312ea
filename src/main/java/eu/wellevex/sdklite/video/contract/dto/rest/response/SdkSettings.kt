package eu.wellevex.sdklite.video.contract.dto.rest.response

import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.MessagesDictionary

/**
 * The SDK's settings from the server: how to reach the socket (sticky session), whether frames go
 * ad hoc, the texts of each language, and whether audio is played.
 */
class SdkSettings(
    @JvmField val connection: Connection?,
    @JvmField val forceAdhoc: Boolean,
    val messages: Map<String, MessagesDictionary>,
    val audio: Audio?
) {
    class Audio(val enabled: Boolean?)
}
