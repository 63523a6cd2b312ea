/*
 * Event record with an id, name and time, carrying protocol-tagged Kurento stats.
 */
package eu.wellevex.sdk.video.model

data class VideoIdEvent(
    val id: Int,
    val name: String,
    val time: Long,
    val data: DataKurentoStats
)
