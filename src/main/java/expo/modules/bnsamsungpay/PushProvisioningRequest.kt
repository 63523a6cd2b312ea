/*
 * Push provisioning input record where every field is optional: strings and address default to
 * null, card network and token provider to 0.
 */
package expo.modules.bnsamsungpay

import expo.modules.bngooglepay.UserAddress
import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class PushProvisioningRequest(
    @Field val userAddress: UserAddress? = null,
    @Field val opaquePaymentCard: String? = null,
    @Field val cardNetwork: Int = 0,
    @Field val tokenProvider: Int = 0,
    @Field val displayName: String? = null,
    @Field val lastDigits: String? = null,
) : Record
