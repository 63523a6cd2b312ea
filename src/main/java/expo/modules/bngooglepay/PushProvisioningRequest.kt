/*
 * Holds the card and address data for a push provisioning request as an Expo record, whose @Field
 * properties are filled by Expo's record conversion. Equality, hashing and the text form are
 * written out by hand over all six fields.
 */
package expo.modules.bngooglepay

import strings.StringDecoder

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class PushProvisioningRequest (

    @Field
    val userAddress: UserAddress? = null,

    @Field
    val opaquePaymentCard: String? = null,

    @Field
    val cardNetwork: Int = 0,

    @Field
    val tokenProvider: Int = 0,

    @Field
    val displayName: String? = null,

    @Field
    val lastDigits: String? = null

) : Record {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PushProvisioningRequest) return false

        if (userAddress != other.userAddress) return false
        if (opaquePaymentCard != other.opaquePaymentCard) return false
        if (cardNetwork != other.cardNetwork) return false
        if (tokenProvider != other.tokenProvider) return false
        if (displayName != other.displayName) return false
        if (lastDigits != other.lastDigits) return false

        return true
    }

    /**
     * Combines the fields in declaration order with multiplier 31 and counts nulls as 0, so a
     * request with every default hashes to 0. It agrees with equals because both use the same
     * fields.
     */
    override fun hashCode(): Int {
        var result = userAddress?.hashCode() ?: 0
        result = 31 * result + (opaquePaymentCard?.hashCode() ?: 0)
        result = 31 * result + cardNetwork.hashCode()
        result = 31 * result + tokenProvider.hashCode()
        result = 31 * result + (displayName?.hashCode() ?: 0)
        result = 31 * result + (lastDigits?.hashCode() ?: 0)
        return result
    }

        /**
         * Joins decoded text segments with each field value in order; null fields and the nested
         * address's own toString appear inline.
         */
        override fun toString(): String {
            return StringDecoder.decode(3100) + userAddress +
                    StringDecoder.decode(3101) + opaquePaymentCard +
                    StringDecoder.decode(3102) + cardNetwork +
                    StringDecoder.decode(3103) + tokenProvider +
                    StringDecoder.decode(3104) + displayName +
                    StringDecoder.decode(3105) + lastDigits +
                    StringDecoder.decode(3106)
        }

}
