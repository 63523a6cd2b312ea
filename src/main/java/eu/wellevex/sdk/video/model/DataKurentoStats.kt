/*
 * Pairs a Kurento statistics snapshot with the protocol it was gathered under.
 */
package eu.wellevex.sdk.video.model

import eu.wellevex.sdklite.video.contract.dto.domain.Protocol

data class DataKurentoStats(
    val protocol: Protocol,
    val stats: KurentoStats
)
