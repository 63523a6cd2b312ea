package eu.wellevex.sdklite.video.contract.control

import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.MessagesDictionary

/** The phases of a session, in the order they may run. */
enum class Phase { FRONT, BACK, FACE }

/** How the server is to treat a video frame. */
enum class FrameType { NONE, DETECTION, SCANNING }

/** The texts of the session's language, from the settings; a key without a text is shown as itself. */
object Messages {
    @JvmField
    var MESSAGES: MessagesDictionary? = null

    @JvmStatic
    fun getErrorMessage(key: String): String = MESSAGES?.errors?.get(key) ?: key

    @JvmStatic
    fun getNotificationMessage(key: String): String = MESSAGES?.notifications?.get(key) ?: key
}
