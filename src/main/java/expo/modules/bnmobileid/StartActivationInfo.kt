package expo.modules.bnmobileid

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

/**
 * PIN-based activation/setup request data.
 */
data class StartActivationInfo(
    @Field val authMethods: Array<String>,
    @Field val pinLength: Number,
) : Record
