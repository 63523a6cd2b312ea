package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

/** The user's answer to the biometric consent; null when it was not asked. */
data class BiometricConsent(val accepted: Boolean?)

/** The device's user, by its Android ID. */
data class User(val id: String?)
