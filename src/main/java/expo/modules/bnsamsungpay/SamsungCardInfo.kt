/*
 * Card description record with id, two last-four digit values, type, issuer name and status, each
 * null when absent.
 */
package expo.modules.bnsamsungpay

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class SamsungCardInfo(
    @Field val cardId: String? = null,
    @Field val last4Fpan: String? = null,
    @Field val last4Dpan: String? = null,
    @Field val cardType: String? = null,
    @Field val cardIssuerName: String? = null,
    @Field val cardStatus: String? = null,
) : Record
