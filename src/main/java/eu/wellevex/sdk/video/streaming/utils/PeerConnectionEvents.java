package eu.wellevex.sdk.video.streaming.utils;

import org.webrtc.IceCandidate;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;

/** What the peer connection client reports to the session, from WebRTC's threads. */
public interface PeerConnectionEvents {

    /** The local offer is set and is to be sent to the server. */
    void onLocalDescription(SessionDescription sdp);

    /** A local ICE candidate is to be sent to the server. */
    void onIceCandidate(IceCandidate candidate);

    /** The ICE connection to the server was lost. */
    void onIceDisconnected();

    /** The peer connection failed; the description says where. */
    void onPeerConnectionError(String description);

    /** The statistics asked for by enableStatsEvents. */
    void onPeerConnectionStatsReady(StatsReport[] reports);
}
