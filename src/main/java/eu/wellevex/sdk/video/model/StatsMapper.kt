/*
 * Folds an array of WebRTC StatsReport entries into one KurentoStats snapshot. map walks each
 * report once and copies values into local nullable fields, then builds the result from them.
 * Outbound ssrc reports are routed by media kind, and local candidates and the VideoBwe report are
 * read as well. Values are read as strings through findProperty and parsed to numbers as they are
 * read.
 */
package eu.wellevex.sdk.video.model

import eu.wellevex.sdklite.video.domain.model.mapper.Mapper
import org.webrtc.StatsReport

class StatsMapper : Mapper<Array<StatsReport>, KurentoStats>() {

    override fun inverseMap(model: KurentoStats): Array<StatsReport> =
        TODO("Not yet implemented")

    @Suppress("DuplicatedCode")
    override fun map(model: Array<StatsReport>): KurentoStats {
        // Each field stays null unless a matching report supplies it; when several reports of a
        // kind occur, the last one in array order wins.
        var packetsSent: Long? = null
        var bytesSent: Long? = null
        var framesEncoded: Long? = null
        var framesSent: Long? = null
        var frameRateInput: Int? = null
        var hugeFramesSent: Long? = null
        var networkType: String? = null
        var packetsLost: Long? = null
        var totalAudioEnergy: Double? = null
        var totalSamplesDuration: Double? = null
        var jitterReceived: Double? = null
        var availableSendBandwidth: Double? = null
        var rtt: Double? = null

        model.forEach { report ->
            when (report.type) {
                "ssrc" -> {
                    // Only reports whose id contains "send" count, so inbound ssrc reports are
                    // skipped.
                    report.id.let { id ->
                        if (id.contains("send")) {
                            // A report counts as video if any of its values equals "video",
                            // whatever that value's name; every other outbound ssrc report takes
                            // the audio branch.
                            val isVideo = report.values.any { it.value == "video" }
                            if (isVideo) {
                                // Each assignment overwrites even when the property is missing, so
                                // a later video report lacking it resets the field to null. A
                                // non-numeric string makes toLong throw NumberFormatException;
                                // "1200" becomes 1200L.
                                packetsSent = findProperty("packetsSent", report.values)?.toLong()
                                bytesSent = findProperty("bytesSent", report.values)?.toLong()
                                framesEncoded = findProperty("framesEncoded", report.values)?.toLong()
                                framesSent = findProperty("framesSent", report.values)?.toLong()
                                hugeFramesSent = findProperty("hugeFramesSent", report.values)?.toLong()
                                packetsLost = findProperty("packetsLost", report.values)?.toLong()
                                frameRateInput = findProperty("googFrameRateInput", report.values)?.toInt()
                                rtt = findProperty("googRtt", report.values)?.toDouble()
                            } else {
                                totalAudioEnergy = findProperty("totalAudioEnergy", report.values)?.toDouble()
                                totalSamplesDuration = findProperty("totalSamplesDuration", report.values)?.toDouble()
                                jitterReceived = findProperty("googJitterReceived", report.values)?.toDouble()
                            }
                        }
                    }

                }
                "localcandidate" -> {
                    // Kept as the raw string; report types other than these three are ignored.
                    networkType = findProperty("networkType", report.values)
                }
                "VideoBwe" -> {
                    availableSendBandwidth = findProperty("googAvailableSendBandwidth", report.values)?.toDouble()
                }
            }
        }

        return KurentoStats(
            packetsSent = packetsSent,
            bytesSent = bytesSent,
            framesEncoded = framesEncoded,
            framesSent = framesSent,
            hugeFramesSent = hugeFramesSent,
            networkType = networkType,
            packetsLost = packetsLost,
            totalAudioEnergy = totalAudioEnergy,
            totalSamplesDuration = totalSamplesDuration,
            frameRateInput = frameRateInput,
            jitterReceived = jitterReceived,
            availableSendBandwidth = availableSendBandwidth,
            rtt = rtt
        )
    }

    /**
     * Returns the value of the first entry with exactly this name, or null if none matches.
     */
    private fun findProperty(property: String, values: Array<StatsReport.Value>) =
        values.find { it.name == property }?.value

}
