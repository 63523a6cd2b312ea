/*
 * Carries a user's name, street address, locality, administrative area, country code, postal code
 * and phone number as an Expo record. It serves as the nested address of PushProvisioningRequest,
 * whose equals, hashCode and toString call the ones here. All seven fields are optional strings
 * defaulting to null.
 */
package expo.modules.bngooglepay

import strings.StringDecoder

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * @property address1 Primary street address of the user.
 * @property locality Locality of the user.
 * @property administrativeArea Administrative area of the user.
 * @property countryCode Country code of the user.
 * @property postalCode Postal code of the user.
 * @property phoneNumber Phone number of the user.
 */
data class UserAddress (

    @Field
    val name: String? = null,

    @Field
    val address1: String? = null,

    @Field
    val locality: String? = null,

    @Field
    val administrativeArea: String? = null,

    @Field
    val countryCode: String? = null,

    @Field
    val postalCode: String? = null,

    @Field
    val phoneNumber: String? = null

    ): Record {
    /**
     * Two addresses are equal only when all seven fields match, with null matching null; the first
     * difference ends the check.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is UserAddress) return false

        if (name != other.name) return false
        if (address1 != other.address1) return false
        if (locality != other.locality) return false
        if (administrativeArea != other.administrativeArea) return false
        if (countryCode != other.countryCode) return false
        if (postalCode != other.postalCode) return false
        if (phoneNumber != other.phoneNumber) return false

        return true
    }

    /**
     * Folds the fields in order as result = 31 * result + hash, counting nulls as 0. All-null
     * gives 0, and a single non-null phoneNumber gives just its own hash, since every earlier term
     * is 0.
     */
    override fun hashCode(): Int {
        var result = name?.hashCode() ?: 0
        result = 31 * result + (address1?.hashCode() ?: 0)
        result = 31 * result + (locality?.hashCode() ?: 0)
        result = 31 * result + (administrativeArea?.hashCode() ?: 0)
        result = 31 * result + (countryCode?.hashCode() ?: 0)
        result = 31 * result + (postalCode?.hashCode() ?: 0)
        result = 31 * result + (phoneNumber?.hashCode() ?: 0)
        return result
    }

    /**
     * Interleaves decoded text segments with the seven values; a null field is written as null.
     */
    override fun toString(): String {
        return StringDecoder.decode(18015) + name +
                StringDecoder.decode(18016) + address1 +
                StringDecoder.decode(18017) + locality +
                StringDecoder.decode(18018) + administrativeArea +
                StringDecoder.decode(18019) + countryCode +
                StringDecoder.decode(18020) + postalCode +
                StringDecoder.decode(18021) + phoneNumber +
                StringDecoder.decode(18022)
    }
}
