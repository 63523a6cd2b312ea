package eu.wellevex.sdk.video.model

import org.webrtc.IceCandidate

/** A local ICE candidate as it is sent to the server, in the fields of the server's IceCandidate events. */
class IceCandidateRequest(candidate: IceCandidate) {
    val sdpMid: String = candidate.sdpMid
    val sdpMLineIndex: Int = candidate.sdpMLineIndex
    val candidate: String = candidate.sdp
}
