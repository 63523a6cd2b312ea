/*
 * Every public method only posts a task to a single-thread executor, and the WebRTC callbacks post
 * their follow-up work too, so all mutable state except side is read and written inside posted
 * tasks, one at a time. The expected order is createPeerConnectionFactory, createPeerConnection,
 * createOffer, then setRemoteDescription with the server's answer, while remote candidates arrive
 * through addRemoteIceCandidate at any point. The first failure sets isError, after which every
 * guarded task returns at once and no further error event is sent. Before the offer is set
 * locally, preferCodec moves the preferred audio and video codecs to the front of their media
 * lines. close disposes everything and shuts the executor down, and later calls are then dropped
 * by post.
 */
package eu.wellevex.sdk.video.streaming;

import android.content.Context;
import android.util.Log;

import eu.wellevex.sdk.video.streaming.utils.PeerConnectionEvents;
import eu.wellevex.sdk.video.streaming.utils.PeerConnectionParameters;
import eu.wellevex.sdklite.video.camera.CameraHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CustomCamera1Enumerator;
import org.webrtc.DataChannel;
import org.webrtc.DefaultVideoDecoderFactory;
import org.webrtc.DefaultVideoEncoderFactory;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.MediaStreamTrack;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpParameters;
import org.webrtc.RtpReceiver;
import org.webrtc.RtpSender;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

/**
 * The WebRTC call of a video session: the peer connection factory, the camera and microphone tracks
 * and the peer connection whose offer, ICE candidates and statistics go to the server through
 * PeerConnectionEvents, and whose answer and remote candidates come back from it. Every WebRTC call
 * runs on one thread of this client's, in order.
 */
public class WebRTCPeerConnectionClient {

    private static final String TAG = WebRTCPeerConnectionClient.class.getSimpleName();
    /**
     * Both tracks are added under this one stream id, so the remote side sees the audio and video
     * as one stream.
     */
    private static final String STREAM_ID = "VIDEOID";
    private static final String VIDEO_TRACK_ID = "VIDEOIDv0";
    private static final String AUDIO_TRACK_ID = "VIDEOIDa0";

    /**
     * Tasks run one at a time in the order they were posted, which is what orders the WebRTC
     * calls; close shuts this executor down.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Context appContext;
    private final EglBase rootEglBase;
    private final PeerConnectionParameters parameters;
    private final PeerConnectionEvents events;
    /**
     * One observer serves createOffer, setLocalDescription and setRemoteDescription, so
     * onSetSuccess has to tell the local set from the remote one by whether a remote description
     * exists yet.
     */
    private final SdpObserver sdpObserver = new SdpObserverImp();
    private final PeerConnection.Observer pcObserver = new PeerConnectionObserver();

    /** The side of the camera that sends; a switch goes to the other side. */
    private volatile CameraHelper.Side side;
    private PeerConnectionFactory factory;
    private PeerConnection peerConnection;
    private SurfaceTextureHelper surfaceTextureHelper;
    private VideoCapturer videoCapturer;
    private VideoSource videoSource;
    private AudioSource audioSource;
    /**
     * Stays null when createPeerConnection gets no capturer, and setVideoMaxBitrate then does
     * nothing.
     */
    private RtpSender localVideoSender;
    /**
     * Empty until createPeerConnection runs; onAddTrack attaches to whichever list is here when
     * its posted task runs.
     */
    private List<VideoSink> remoteSinks = Collections.emptyList();
    /** Remote candidates that came before the answer; null once the answer is set. */
    private List<IceCandidate> queuedRemoteCandidates = new ArrayList<>();
    /**
     * Holds the offer between setLocalDescription and onSetSuccess, which hands it to
     * events.onLocalDescription.
     */
    private SessionDescription localDescription;
    private Timer statsTimer;
    /**
     * Set only by the task that reportError posts and never cleared in this class, so one error
     * disables the client for the rest of its life.
     */
    private boolean isError;

    /**
     * Does no WebRTC work; nothing is created until the task posted by createPeerConnectionFactory
     * runs.
     */
    public WebRTCPeerConnectionClient(Context appContext, EglBase rootEglBase, PeerConnectionParameters parameters,
                                      PeerConnectionEvents events, CameraHelper.Side side) {
        this.appContext = appContext;
        this.rootEglBase = rootEglBase;
        this.parameters = parameters;
        this.events = events;
        this.side = side;
    }

    public void createPeerConnectionFactory(PeerConnectionFactory.Options options) {
        post(() -> {
            // The WebRTC library must be initialized before a factory is built; both steps run in
            // the same task, so that order holds.
            PeerConnectionFactory.initialize(
                    PeerConnectionFactory.InitializationOptions.builder(appContext).createInitializationOptions());
            factory = PeerConnectionFactory.builder()
                    .setOptions(options)
                    .setVideoEncoderFactory(new DefaultVideoEncoderFactory(rootEglBase.getEglBaseContext(), true, true))
                    .setVideoDecoderFactory(new DefaultVideoDecoderFactory(rootEglBase.getEglBaseContext()))
                    .createPeerConnectionFactory();
        });
    }

    /**
     * Creates the peer connection with the camera's video (shown on the local sinks, when there is
     * a capturer) and the microphone's audio; the server's video goes to the remote sinks.
     */
    public void createPeerConnection(List<VideoSink> localSinks, List<VideoSink> remoteSinks,
                                     VideoCapturer videoCapturer, List<PeerConnection.IceServer> iceServers) {
        post(() -> {
            // Because tasks run in order, calling createPeerConnectionFactory first is enough to
            // pass this check. After close, factory is null again.
            if (factory == null || isError) {
                reportError("Peer connection factory is not created");
                return;
            }
            this.remoteSinks = remoteSinks;
            this.videoCapturer = videoCapturer;
            PeerConnection.RTCConfiguration rtcConfig = new PeerConnection.RTCConfiguration(iceServers);
            // The code below relies on Unified Plan: addTrack with stream ids and the per-track
            // onAddTrack callback.
            rtcConfig.sdpSemantics = PeerConnection.SdpSemantics.UNIFIED_PLAN;
            peerConnection = factory.createPeerConnection(rtcConfig, pcObserver);
            if (peerConnection == null) {
                reportError("Peer connection is not created");
                return;
            }
            List<String> streams = Collections.singletonList(STREAM_ID);
            // Without a capturer the call sends audio only, and localVideoSender stays null.
            if (videoCapturer != null) {
                VideoTrack videoTrack = createVideoTrack(videoCapturer);
                for (VideoSink sink : localSinks) {
                    videoTrack.addSink(sink);
                }
                localVideoSender = peerConnection.addTrack(videoTrack, streams);
            }
            // Empty constraints leave the audio source at WebRTC's defaults.
            audioSource = factory.createAudioSource(new MediaConstraints());
            AudioTrack audioTrack = factory.createAudioTrack(AUDIO_TRACK_ID, audioSource);
            peerConnection.addTrack(audioTrack, streams);
        });
    }

    private VideoTrack createVideoTrack(VideoCapturer capturer) {
        // The steps must run in this order: the capturer is initialized with the helper and the
        // source's observer before capture starts, so frames flow helper, then source, then track.
        // adaptOutputFormat then scales the source, for example a 1280x720 capture to a 640x360
        // output at videoFps.
        surfaceTextureHelper = SurfaceTextureHelper.create("CaptureThread", rootEglBase.getEglBaseContext());
        videoSource = factory.createVideoSource(capturer.isScreencast());
        capturer.initialize(surfaceTextureHelper, appContext, videoSource.getCapturerObserver());
        capturer.startCapture(parameters.videoWidth, parameters.videoHeight, parameters.videoFps);
        videoSource.adaptOutputFormat(parameters.outputWidth, parameters.outputHeight, parameters.videoFps);
        return factory.createVideoTrack(VIDEO_TRACK_ID, videoSource);
    }

    /** The offer; once it is set, PeerConnectionEvents.onLocalDescription sends it. */
    public void createOffer() {
        post(() -> {
            if (peerConnection != null && !isError) {
                MediaConstraints constraints = new MediaConstraints();
                // Asks for an offer that receives audio and video as well as sending them.
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
                constraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
                peerConnection.createOffer(sdpObserver, constraints);
            }
        });
    }

    public void setRemoteDescription(SessionDescription sdp) {
        post(() -> {
            if (peerConnection != null && !isError) {
                // When this succeeds, onSetSuccess sees a remote description and applies the
                // queued remote candidates.
                peerConnection.setRemoteDescription(sdpObserver, sdp);
            }
        });
    }

    public void addRemoteIceCandidate(IceCandidate candidate) {
        post(() -> {
            if (peerConnection != null && !isError) {
                // A candidate can only be added once a remote description is set, so any candidate
                // that arrives before the answer is kept here.
                if (queuedRemoteCandidates != null) {
                    queuedRemoteCandidates.add(candidate);
                } else {
                    peerConnection.addIceCandidate(candidate);
                }
            }
        });
    }

    /** Caps the bitrate of the video sent, in kbps. */
    public void setVideoMaxBitrate(int maxBitrateKbps) {
        post(() -> {
            if (peerConnection == null || localVideoSender == null || isError) {
                return;
            }
            RtpParameters rtpParameters = localVideoSender.getParameters();
            // Applies the same cap to every encoding. For example, 800 kbps becomes 800000 bps.
            // The product is an int, so the kbps value has to stay below 2147484.
            for (RtpParameters.Encoding encoding : rtpParameters.encodings) {
                encoding.maxBitrateBps = maxBitrateKbps * 1000;
            }
            // A rejected setParameters is only logged; it does not set isError, and the call goes
            // on.
            if (!localVideoSender.setParameters(rtpParameters)) {
                Log.e(TAG, "RtpSender.setParameters failed.");
            }
        });
    }

    public void enableStatsEvents(long periodMs) {
        post(() -> {
            // Cancels any earlier timer first, so enabling twice leaves only one timer running.
            cancelStats();
            // A daemon timer, so it does not keep the process alive. Its thread only posts work
            // and never touches the peer connection itself.
            statsTimer = new Timer("WebRTCStats", true);
            // Delay 0 asks for the first stats at once, then every periodMs; Timer.schedule needs
            // periodMs to be positive.
            statsTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    post(() -> {
                        if (peerConnection != null && !isError) {
                            // Uses the legacy stats API with a null track, which means the whole
                            // connection. The reports reach events directly from WebRTC's
                            // callback, without going through post.
                            peerConnection.getStats(events::onPeerConnectionStatsReady, null);
                        }
                    });
                }
            }, 0, periodMs);
        });
    }

    public void disableStatsEvent() {
        post(this::cancelStats);
    }

    private void cancelStats() {
        if (statsTimer != null) {
            statsTimer.cancel();
            statsTimer = null;
        }
    }

    /** Sends from the camera on the other side; the callback runs once it does. */
    public void switchCamera(Runnable callback) {
        post(() -> {
            // Only camera capturers can switch. For any other capturer, or when video is off, the
            // call does nothing and the callback never runs.
            if (!(videoCapturer instanceof CameraVideoCapturer) || !parameters.videoCallEnabled || isError) {
                return;
            }
            // FRONT goes to BACK; any other side goes to FRONT.
            CameraHelper.Side next = side == CameraHelper.Side.FRONT ? CameraHelper.Side.BACK : CameraHelper.Side.FRONT;
            CameraEnumerator enumerator = new CustomCamera1Enumerator(false);
            for (String name : enumerator.getDeviceNames()) {
                // The first device with the wanted facing is used, and the switch targets it by
                // name.
                if (next == CameraHelper.Side.FRONT ? enumerator.isFrontFacing(name) : enumerator.isBackFacing(name)) {
                    ((CameraVideoCapturer) videoCapturer).switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
                        @Override
                        public void onCameraSwitchDone(boolean isFrontCamera) {
                            // Writes side from what the camera reports, not from next. This runs
                            // in the switch handler rather than in a posted task, so the field is
                            // volatile; the callback runs on that same thread.
                            side = isFrontCamera ? CameraHelper.Side.FRONT : CameraHelper.Side.BACK;
                            callback.run();
                        }

                        @Override
                        public void onCameraSwitchError(String error) {
                            reportError("Camera switch error: " + error);
                        }
                    }, name);
                    return;
                }
            }
            // A device with no camera of the other facing gets an error, and the error disables
            // the client.
            reportError("No " + next + " camera to switch to");
        });
    }

    /** Closes the peer connection; the camera keeps showing on the local sinks. */
    public void closeLocal() {
        // Only the stats timer and the peer connection are dropped. The capturer is not stopped,
        // so frames keep reaching the local sinks.
        post(this::closePeerConnection);
    }

    /** Closes the call: the peer connection, the camera and microphone, and the factory. */
    public void close() {
        post(() -> {
            // The peer connection goes first. Capture is stopped before the capturer, source and
            // helper are disposed, and the factory goes last because it created the sources.
            closePeerConnection();
            if (audioSource != null) {
                audioSource.dispose();
                audioSource = null;
            }
            if (videoCapturer != null) {
                try {
                    videoCapturer.stopCapture();
                } catch (InterruptedException e) {
                    // Restores the interrupt flag; dispose still runs afterwards.
                    Thread.currentThread().interrupt();
                }
                videoCapturer.dispose();
                videoCapturer = null;
            }
            if (videoSource != null) {
                videoSource.dispose();
                videoSource = null;
            }
            if (surfaceTextureHelper != null) {
                surfaceTextureHelper.dispose();
                surfaceTextureHelper = null;
            }
            if (factory != null) {
                factory.dispose();
                factory = null;
            }
            // Tasks already queued still run after shutdown, but they find fields null and return.
            // Any later post is rejected and only logged.
            executor.shutdown();
        });
    }

    private void closePeerConnection() {
        cancelStats();
        if (peerConnection != null) {
            // The sender belongs to the disposed connection, so it is cleared along with it.
            peerConnection.dispose();
            peerConnection = null;
            localVideoSender = null;
        }
    }

    /** Runs the task on the client's thread, unless the client is closed. */
    private void post(Runnable task) {
        // After close has shut the executor down, execute throws. The exception is caught here so
        // that calls made after close are silently dropped.
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            Log.d(TAG, "Closed: " + e.getMessage());
        }
    }

    private void reportError(String description) {
        // Logged at once on the caller's thread. The event is posted, and only the first error to
        // reach the client thread fires it; later errors are only logged.
        Log.e(TAG, "Peer connection error: " + description);
        post(() -> {
            if (!isError) {
                isError = true;
                events.onPeerConnectionError(description);
            }
        });
    }

    /**
     * Moves the payload types of the codec to the front of the media's format list, so that the
     * other side takes it when it can.
     */
    static String preferCodec(String sdp, String codec, boolean isAudio) {
        // Example: with codec "H264", the line "m=video 9 UDP/TLS/RTP/SAVPF 96 97 98" plus
        // "a=rtpmap:98 H264/90000" becomes "m=video 9 UDP/TLS/RTP/SAVPF 98 96 97". The codec name
        // is matched ignoring case, and only when "/" follows it.
        String[] lines = sdp.split("\r\n");
        int mLine = -1;
        List<String> payloads = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            if (lines[i].startsWith("m=")) {
                // The scan stops at the next m= line only once a matching section has yielded
                // payloads. A section of the right media with no match is skipped, and the scan
                // goes on to later sections.
                if (mLine >= 0 && !payloads.isEmpty()) break;
                mLine = lines[i].startsWith(isAudio ? "m=audio " : "m=video ") ? i : -1;
            } else if (mLine >= 0 && lines[i].startsWith("a=rtpmap:")) {
                // Splits "98 H264/90000" into the payload type and the encoding at the first
                // space.
                String[] map = lines[i].substring("a=rtpmap:".length()).split(" ", 2);
                if (map.length == 2 && map[1].toUpperCase().startsWith(codec.toUpperCase() + "/")) {
                    payloads.add(map[0]);
                }
            }
        }
        // With no matching section or payload, the SDP comes back unchanged and only a warning is
        // logged.
        if (mLine < 0 || payloads.isEmpty()) {
            Log.w(TAG, "No " + codec + " in the offer");
            return sdp;
        }
        // "m=<media> <port> <proto> <payload types...>"
        String[] fields = lines[mLine].split(" ");
        // The first three fields are the media, the port and the protocol; the payload types
        // follow them.
        StringBuilder media = new StringBuilder(fields[0] + " " + fields[1] + " " + fields[2]);
        for (String payload : payloads) media.append(' ').append(payload);
        // Payload types that were not found keep their relative order after the moved ones.
        for (int i = 3; i < fields.length; i++) {
            if (!payloads.contains(fields[i])) media.append(' ').append(fields[i]);
        }
        lines[mLine] = media.toString();
        // split drops the trailing empty entry, so the final CRLF is added back here.
        return String.join("\r\n", lines) + "\r\n";
    }

    private class SdpObserverImp implements SdpObserver {
        @Override
        public void onCreateSuccess(SessionDescription description) {
            // The audio line is rewritten, then the video line, before the offer is set, so the
            // description set locally is the same one later sent to the server.
            String sdp = preferCodec(description.description, parameters.audioCodec, true);
            sdp = preferCodec(sdp, parameters.videoCodec, false);
            SessionDescription offer = new SessionDescription(description.type, sdp);
            // The string work runs on WebRTC's callback thread, and only setLocalDescription is
            // posted.
            post(() -> {
                if (peerConnection != null && !isError) {
                    localDescription = offer;
                    peerConnection.setLocalDescription(sdpObserver, offer);
                }
            });
        }

        @Override
        public void onSetSuccess() {
            post(() -> {
                if (peerConnection == null || isError) {
                    return;
                }
                // No remote description means the offer was just set, so it is sent. Otherwise the
                // answer was set, and the queued candidates are applied.
                if (peerConnection.getRemoteDescription() == null) {
                    events.onLocalDescription(localDescription);
                } else if (queuedRemoteCandidates != null) {
                    for (IceCandidate candidate : queuedRemoteCandidates) {
                        peerConnection.addIceCandidate(candidate);
                    }
                    // null marks the answer as applied, so later remote candidates go straight to
                    // the peer connection.
                    queuedRemoteCandidates = null;
                }
            });
        }

        @Override
        public void onCreateFailure(String error) {
            reportError("createSDP error: " + error);
        }

        @Override
        public void onSetFailure(String error) {
            reportError("setSDP error: " + error);
        }
    }

    private class PeerConnectionObserver implements PeerConnection.Observer {
        @Override
        public void onIceCandidate(IceCandidate candidate) {
            // Posted, so local candidates reach events in the order WebRTC found them.
            post(() -> events.onIceCandidate(candidate));
        }

        @Override
        public void onIceCandidatesRemoved(IceCandidate[] candidates) {
        }

        @Override
        public void onSignalingChange(PeerConnection.SignalingState state) {
            Log.d(TAG, "SignalingState: " + state);
        }

        @Override
        public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
            Log.d(TAG, "IceConnectionState: " + state);
            // DISCONNECTED is only reported as an event; FAILED is the only ICE state that
            // disables the client.
            if (state == PeerConnection.IceConnectionState.DISCONNECTED) {
                post(events::onIceDisconnected);
            } else if (state == PeerConnection.IceConnectionState.FAILED) {
                reportError("ICE connection failed.");
            }
        }

        @Override
        public void onIceConnectionReceivingChange(boolean receiving) {
        }

        @Override
        public void onIceGatheringChange(PeerConnection.IceGatheringState state) {
            Log.d(TAG, "IceGatheringState: " + state);
        }

        /** The server's video goes to the remote sinks. */
        @Override
        public void onAddTrack(RtpReceiver receiver, MediaStream[] streams) {
            MediaStreamTrack track = receiver.track();
            // Only received video is routed to sinks; audio tracks are not touched here.
            if (track instanceof VideoTrack) {
                // Posted so that remoteSinks is read on the client's thread.
                post(() -> {
                    for (VideoSink sink : remoteSinks) {
                        ((VideoTrack) track).addSink(sink);
                    }
                });
            }
        }

        @Override
        public void onAddStream(MediaStream stream) {
        }

        @Override
        public void onRemoveStream(MediaStream stream) {
        }

        @Override
        public void onDataChannel(DataChannel channel) {
        }

        @Override
        public void onRenegotiationNeeded() {
        }
    }
}
