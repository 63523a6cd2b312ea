/*
 * Wallet record holding optional wallet id and client device id, null by default.
 */
package expo.modules.bnsamsungpay

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class SamsungWalletInfo(
    @Field val walletId: String? = null,
    @Field val clientDeviceId: String? = null,
) : Record
