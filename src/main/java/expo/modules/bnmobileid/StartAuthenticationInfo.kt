/*
 * Record of requested authentication methods with optional context title and content, null when
 * omitted.
 */
package expo.modules.bnmobileid

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

data class StartAuthenticationInfo(
    @Field val authMethods: Array<String>,
    @Field val contextTitle: String? = null,
    @Field val contextContent: String? = null,
) : Record
