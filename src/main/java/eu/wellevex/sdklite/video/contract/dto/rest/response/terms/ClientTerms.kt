/*
 * Groups a language, biometric consent, optional idType, user environment and capabilities into
 * one immutable value whose equals and hashCode compare only the last three.
 */
package eu.wellevex.sdklite.video.contract.dto.rest.response.terms

import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.Capabilities

data class ClientTerms(
    val language: String,
    val eIDBiometricConsent: BiometricConsent,
    val idType: Int?,
    val userEnvironment: UserEnvironment,
    val capabilities: Capabilities
) {
    // Equality and hash ignore language and eIDBiometricConsent
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ClientTerms

        if (idType != other.idType) return false
        if (userEnvironment != other.userEnvironment) return false
        if (capabilities != other.capabilities) return false

        return true
    }

    override fun hashCode(): Int {
        // A null idType seeds 0; e.g. idType 2 gives 2, then 31*2 plus the environment hash, then
        // that times 31 plus the capabilities hash.
        var result = idType ?: 0
        result = 31 * result + userEnvironment.hashCode()
        result = 31 * result + capabilities.hashCode()
        return result
    }
}
