package expo.modules.bnmobileid

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * Data object to add or update an authentication method.
 */
data class StartAddOrUpdateInfo(@Field val authMethods: Array<String>) : Record
