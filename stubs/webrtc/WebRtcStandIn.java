/*
 * Hands the native methods of the org.webrtc classes to MediaEngine under Robolectric. Each native
 * object becomes a long handle from MediaEngine.register, which later calls resolve with get and
 * release with forget or freeFactory.
 */
package webrtc;

import android.content.Context;

import java.nio.ByteBuffer;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.JniCommon;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SSLCertificateVerifier;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.VideoDecoderFactory;
import org.webrtc.VideoEncoderFactory;
import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;
import org.webrtc.VideoSink;
import org.webrtc.VideoTrack;

/**
 * Stand-in for the native half of WebRTC (io.github.webrtc-sdk:android's native library, for
 * Android devices only), as Robolectric shadows over the served org.webrtc classes: their native
 * methods are handed to MediaEngine. Robolectric instruments org.webrtc for them
 * (src/test/resources/robolectric.properties: instrumentedPackages and shadows), which also makes
 * every other native method of those classes (histograms, field trials, logging, EGL's helpers) do
 * nothing; EGL and GLES themselves are Robolectric's own shadows.
 */
public final class WebRtcStandIn {

    private WebRtcStandIn() {
    }

    /** The native library "loads": the engine is MediaEngine. */
    @Implements(className = "org.webrtc.NativeLibrary$DefaultLoader", isInAndroidSdk = false)
    public static class NativeLoader {
        /**
         * Returns true without loading anything, unlike WebRTC's loader, which calls
         * System.loadLibrary and returns false when that fails.
         */
        @Implementation
        protected boolean load(String name) {
            return true;
        }
    }

    @Implements(value = PeerConnectionFactory.class, isInAndroidSdk = false)
    public static class Factory {
        /**
         * Ignores every argument, options and codec factories included, and backs the factory with
         * a handle to a bare object, where WebRTC builds a native factory from them.
         */
        @Implementation
        protected static PeerConnectionFactory nativeCreatePeerConnectionFactory(
                Context context, PeerConnectionFactory.Options options, long audioDeviceModule, long audioEncoderFactory,
                long audioDecoderFactory, VideoEncoderFactory encoderFactory, VideoDecoderFactory decoderFactory,
                long audioProcessor, long fecControllerFactory, long networkControllerFactory,
                long networkStatePredictorFactory, long neteqFactory) {
            long handle = MediaEngine.register(new Object());
            return ReflectionHelpers.callConstructor(PeerConnectionFactory.class, ClassParameter.from(long.class, handle));
        }

        /**
         * The configuration, constraints and certificate verifier are ignored, unlike WebRTC; the
         * observer's handle is forgotten once the observer has been read.
         */
        @Implementation
        protected static long nativeCreatePeerConnection(long factory, PeerConnection.RTCConfiguration rtcConfig,
                                                         MediaConstraints constraints, long nativeObserver,
                                                         SSLCertificateVerifier verifier) {
            PeerConnection.Observer observer = MediaEngine.get(nativeObserver);
            MediaEngine.forget(nativeObserver);
            return MediaEngine.register(new MediaEngine.Connection(factory, observer));
        }

        @Implementation
        protected static long nativeCreateVideoSource(long factory, boolean isScreencast, boolean alignTimestamps) {
            return MediaEngine.register(new MediaEngine.Source(factory));
        }

        @Implementation
        protected static long nativeCreateVideoTrack(long factory, String id, long source) {
            MediaEngine.Track track = new MediaEngine.Track(factory, id, MediaStreamTrack.VIDEO_TRACK_KIND);
            MediaEngine.<MediaEngine.Source>get(source).tracks.add(track);
            return MediaEngine.register(track);
        }

        @Implementation
        protected static long nativeCreateAudioSource(long factory, MediaConstraints constraints) {
            return MediaEngine.register(new MediaEngine.Source(factory));
        }

        @Implementation
        protected static long nativeCreateAudioTrack(long factory, String id, long source) {
            return MediaEngine.register(new MediaEngine.Track(factory, id, MediaStreamTrack.AUDIO_TRACK_KIND));
        }

        @Implementation
        protected static void nativeFreeFactory(long factory) {
            MediaEngine.freeFactory(factory);
        }
    }

    @Implements(value = PeerConnection.class, isInAndroidSdk = false)
    public static class Connection {
        @RealObject
        private PeerConnection real;

        private MediaEngine.Connection engine() {
            return MediaEngine.get(ReflectionHelpers.<Long>getField(real, "nativePeerConnection"));
        }

        @Implementation
        protected static long nativeCreatePeerConnectionObserver(PeerConnection.Observer observer) {
            return MediaEngine.register(observer);
        }

        @Implementation
        protected void nativeCreateOffer(SdpObserver observer, MediaConstraints constraints) {
            engine().createOffer(observer);
        }

        @Implementation
        protected void nativeSetLocalDescription(SdpObserver observer, SessionDescription sdp) {
            engine().setLocalDescription(observer, sdp);
        }

        @Implementation
        protected void nativeSetRemoteDescription(SdpObserver observer, SessionDescription sdp) {
            engine().setRemoteDescription(observer, sdp);
        }

        @Implementation
        protected SessionDescription nativeGetLocalDescription() {
            return engine().local;
        }

        @Implementation
        protected SessionDescription nativeGetRemoteDescription() {
            return engine().remote;
        }

        /**
         * sdpMid and sdpMLineIndex are ignored, unlike WebRTC; only the candidate string reaches
         * the engine.
         */
        @Implementation
        protected boolean nativeAddIceCandidate(String sdpMid, int sdpMLineIndex, String candidate) {
            return engine().addIceCandidate(candidate);
        }

        @Implementation
        protected RtpSender nativeAddTrack(long track, List<String> streamIds) {
            return new RtpSender(engine().addTrack(track));
        }

        /**
         * The track, which WebRTC uses to pick which stats to report, is ignored here, and the
         * result is always true.
         */
        @Implementation
        protected boolean nativeOldGetStats(StatsObserver observer, long track) {
            engine().getStats(observer);
            return true;
        }

        @Implementation
        protected void nativeClose() {
            engine().close();
        }
    }

    @Implements(value = MediaStreamTrack.class, isInAndroidSdk = false)
    public static class Track {
        @Implementation
        protected static String nativeGetKind(long track) {
            return MediaEngine.<MediaEngine.Track>get(track).kind;
        }

        @Implementation
        protected static String nativeGetId(long track) {
            return MediaEngine.<MediaEngine.Track>get(track).id;
        }
    }

    @Implements(value = VideoTrack.class, isInAndroidSdk = false)
    public static class Video {
        @Implementation
        protected static long nativeWrapSink(VideoSink sink) {
            return MediaEngine.register(sink);
        }

        @Implementation
        protected static void nativeAddSink(long track, long sink) {
            MediaEngine.<MediaEngine.Track>get(track).sinks.add(MediaEngine.get(sink));
        }

        @Implementation
        protected static void nativeRemoveSink(long track, long sink) {
            MediaEngine.Track engineTrack = MediaEngine.get(track);
            if (engineTrack != null) engineTrack.sinks.remove(MediaEngine.<VideoSink>get(sink));
        }

        @Implementation
        protected static void nativeFreeSink(long sink) {
            MediaEngine.forget(sink);
        }
    }

    @Implements(className = "org.webrtc.NativeAndroidVideoTrackSource", isInAndroidSdk = false)
    public static class VideoSource {
        /**
         * Only the target sizes are kept; the pixel-count and frame-rate limits are ignored, where
         * WebRTC applies them.
         */
        @Implementation
        protected static void nativeAdaptOutputFormat(long source, int landscapeWidth, int landscapeHeight,
                                                      Integer maxLandscapePixelCount, int portraitWidth,
                                                      int portraitHeight, Integer maxPortraitPixelCount, Integer maxFps) {
            MediaEngine.Source engineSource = MediaEngine.get(source);
            engineSource.landscapeWidth = landscapeWidth;
            engineSource.landscapeHeight = landscapeHeight;
            engineSource.portraitWidth = portraitWidth;
            engineSource.portraitHeight = portraitHeight;
        }

        /**
         * Rotation is ignored and the drop flag is always false, so no frame is ever dropped,
         * unlike WebRTC's adapter.
         */
        @Implementation
        protected static VideoProcessor.FrameAdaptationParameters nativeAdaptFrame(long source, int width, int height,
                                                                                  int rotation, long timestampNs) {
            int[] adapted = MediaEngine.<MediaEngine.Source>get(source).adapt(width, height);
            return new VideoProcessor.FrameAdaptationParameters(adapted[0], adapted[1], adapted[2], adapted[3],
                    adapted[4], adapted[5], timestampNs, false);
        }

        @Implementation
        protected static void nativeOnFrameCaptured(long source, int rotation, long timestampNs, VideoFrame.Buffer buffer) {
            MediaEngine.<MediaEngine.Source>get(source).onFrame(new VideoFrame(buffer, rotation, timestampNs));
        }
    }

    @Implements(value = JniCommon.class, isInAndroidSdk = false)
    public static class Common {
        @Implementation
        protected static ByteBuffer nativeAllocateByteBuffer(int size) {
            return ByteBuffer.allocateDirect(size);
        }
    }

    @Implements(value = RtpSender.class, isInAndroidSdk = false)
    public static class Sender {
        @Implementation
        protected static long nativeGetTrack(long sender) {
            return MediaEngine.<MediaEngine.Endpoint>get(sender).track;
        }

        @Implementation
        protected static String nativeGetMediaType(long sender) {
            return MediaEngine.<MediaEngine.Endpoint>get(sender).kind;
        }
    }

    @Implements(value = RtpReceiver.class, isInAndroidSdk = false)
    public static class Receiver {
        @Implementation
        protected static long nativeGetTrack(long receiver) {
            return MediaEngine.<MediaEngine.Endpoint>get(receiver).track;
        }
    }
}
