package eu.wellevex.sdklite.video.contract.dto.rest.response.compose

/** The texts of one language, by key: error messages and notification messages. */
data class MessagesDictionary(
    val errors: Map<String, String>?,
    val notifications: Map<String, String>?
)
