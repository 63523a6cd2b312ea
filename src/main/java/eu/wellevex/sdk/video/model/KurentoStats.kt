package eu.wellevex.sdk.video.model

/**
 * The WebRTC stream's statistics as the server takes them: what was sent and lost, the encoder's
 * input rate, the network and the estimated bandwidth and round-trip time. A field is null when no
 * report carried it.
 */
data class KurentoStats(
    val packetsSent: Long?,
    val bytesSent: Long?,
    val framesEncoded: Long?,
    val framesSent: Long?,
    val hugeFramesSent: Long?,
    val networkType: String?,
    val packetsLost: Long?,
    val totalAudioEnergy: Double?,
    val totalSamplesDuration: Double?,
    val frameRateInput: Int?,
    val jitterReceived: Double?,
    val availableSendBandwidth: Double?,
    val rtt: Double?
)
