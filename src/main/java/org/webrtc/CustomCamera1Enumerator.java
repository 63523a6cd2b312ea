package org.webrtc;

import java.util.List;

/**
 * WebRTC's Camera1 enumerator whose capturers run on CustomCamera1Session, the session that shows
 * its camera and its preview frames to the video SDK.
 */
public class CustomCamera1Enumerator extends Camera1Enumerator {

    private final boolean captureToTexture;

    public CustomCamera1Enumerator(boolean captureToTexture) {
        super(captureToTexture);
        this.captureToTexture = captureToTexture;
    }

    @Override
    public CameraVideoCapturer createCapturer(String deviceName, CameraVideoCapturer.CameraEventsHandler eventsHandler) {
        return new CustomCamera1CapturerKotlinBridge(deviceName, eventsHandler, this, captureToTexture);
    }

    /** The camera's fps ranges (in thousandths of a frame per second) as WebRTC's framerate ranges. */
    static List<CameraEnumerationAndroid.CaptureFormat.FramerateRange> convertFramerates(List<int[]> arrayRanges) {
        return Camera1Enumerator.convertFramerates(arrayRanges);
    }
}
