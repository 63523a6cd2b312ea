package eu.wellevex.sdk.video.streaming;

import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * A video sink that hands each frame on to its target, which may be changed or cleared at any time
 * (frames arrive on WebRTC's threads); without a target frames are dropped.
 */
public class ProxyRenderer implements VideoSink {

    private VideoSink target;

    @Override
    public synchronized void onFrame(VideoFrame frame) {
        if (target != null) {
            target.onFrame(frame);
        }
    }

    public synchronized void setTarget(VideoSink target) {
        this.target = target;
    }
}
