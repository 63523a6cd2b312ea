package eu.wellevex.sdk.video.streaming.utils;

/**
 * The parameters of a WebRTC call: whether it sends video, the camera's capture size, the size and
 * frame rate of the video sent, its bitrate cap in kbps (0: none) and the preferred video and audio
 * codecs.
 */
public class PeerConnectionParameters {

    public final boolean videoCallEnabled;
    public final boolean loopback;
    public final int videoWidth;
    public final int videoHeight;
    public final int videoStartBitrate;
    public final int outputWidth;
    public final int outputHeight;
    public final int videoFps;
    public final int videoMaxBitrate;
    public final String videoCodec;
    public final String audioCodec;
    public final boolean dataChannelEnabled;

    public PeerConnectionParameters(boolean videoCallEnabled, boolean loopback, int videoWidth, int videoHeight,
                                    int videoStartBitrate, int outputWidth, int outputHeight, int videoFps,
                                    int videoMaxBitrate, String videoCodec, String audioCodec,
                                    boolean dataChannelEnabled) {
        this.videoCallEnabled = videoCallEnabled;
        this.loopback = loopback;
        this.videoWidth = videoWidth;
        this.videoHeight = videoHeight;
        this.videoStartBitrate = videoStartBitrate;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.videoFps = videoFps;
        this.videoMaxBitrate = videoMaxBitrate;
        this.videoCodec = videoCodec;
        this.audioCodec = audioCodec;
        this.dataChannelEnabled = dataChannelEnabled;
    }
}
