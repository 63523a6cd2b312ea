/*
 * Keeps every engine object in one static handle map, and runs each connection's signalling on a
 * single daemon thread. A call to createOffer, then setLocalDescription, binds the socket and
 * emits candidates. A later setRemoteDescription, then addIceCandidate, starts the checks that a
 * receiving thread answers. Frames reach a connection's send through the tracks it was given with
 * addTrack. The order of offers and answers, and the ICE and connection states reported, are
 * narrower here than in the library.
 */
package webrtc;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicLong;

import org.webrtc.IceCandidate;
import org.webrtc.JavaI420Buffer;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.StatsObserver;
import org.webrtc.StatsReport;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSink;

/**
 * Stand-in for WebRTC's native media engine (libjingle_peerconnection_so, built for Android devices
 * only), which the shadows in WebRtcStandIn hand the org.webrtc classes' native calls to. Objects
 * are known by handles, as the native ones are by pointers. A video source gives its frames, adapted
 * to the requested output format, to the sinks of its tracks and to the peer connections that send
 * them. A peer connection offers one m-line per track (opus for audio; VP8, VP9 and H264 for video),
 * checks the answer against its offer, gathers one host candidate on the loopback interface, runs
 * ICE connectivity checks (STUN binding requests, RFC 5389) against the remote candidates, then sends
 * each frame once connected as an RTP packet (RFC 3550) whose payload is the frame's width, height and
 * rotation (the orientation that RTP carries as CVO); RTP packets that it receives carry the same and
 * then the I420 planes of a frame of the remote video. Its statistics (the legacy
 * StatsReport form) count what it really sent. There is no encoder, no DTLS and no congestion control.
 */
public final class MediaEngine {

    private static final AtomicLong nextHandle = new AtomicLong(1);
    private static final Map<Long, Object> objects = new ConcurrentHashMap<>();
    private static final SecureRandom random = new SecureRandom();
    static final int STUN_MAGIC = 0x2112A442;

    private MediaEngine() {
    }

    static long register(Object object) {
        long handle = nextHandle.getAndIncrement();
        objects.put(handle, object);
        return handle;
    }

    @SuppressWarnings("unchecked")
    static <T> T get(long handle) {
        return (T) objects.get(handle);
    }

    static void forget(long handle) {
        objects.remove(handle);
    }

    /** Drops what a disposed factory made. */
    static void freeFactory(long factory) {
        objects.entrySet().removeIf(e -> e.getValue() instanceof Owned && ((Owned) e.getValue()).factory == factory);
        objects.remove(factory);
    }

    static String token(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < length; i++) out.append(chars.charAt(random.nextInt(chars.length())));
        return out.toString();
    }

    /** Something a factory made. */
    abstract static class Owned {
        final long factory;

        Owned(long factory) {
            this.factory = factory;
        }
    }

    /** A video source: frames from the capturer, adapted to the requested format. */
    static final class Source extends Owned {
        final List<Track> tracks = new CopyOnWriteArrayList<>();
        int landscapeWidth, landscapeHeight, portraitWidth, portraitHeight;

        Source(long factory) {
            super(factory);
        }

        /** Crops the frame to the requested aspect ratio, at its centre, and scales it down to fit. */
        int[] adapt(int width, int height) {
            boolean landscape = width >= height;
            int targetWidth = landscape ? landscapeWidth : portraitWidth;
            int targetHeight = landscape ? landscapeHeight : portraitHeight;
            if (targetWidth <= 0 || targetHeight <= 0) {
                return new int[]{0, 0, width, height, width, height};
            }
            int cropWidth = width;
            int cropHeight = height;
            if ((long) width * targetHeight > (long) height * targetWidth) {
                cropWidth = (int) ((long) height * targetWidth / targetHeight);
            } else {
                cropHeight = (int) ((long) width * targetHeight / targetWidth);
            }
            int scaleWidth = Math.min(cropWidth, targetWidth) & ~1;
            int scaleHeight = Math.min(cropHeight, targetHeight) & ~1;
            return new int[]{(width - cropWidth) / 2, (height - cropHeight) / 2, cropWidth, cropHeight, scaleWidth, scaleHeight};
        }

        void onFrame(VideoFrame frame) {
            for (Track track : tracks) {
                track.onFrame(frame);
            }
        }
    }

    /** A local or remote track and the sinks its frames go to. */
    static final class Track extends Owned {
        final String id;
        final String kind;
        final List<VideoSink> sinks = new CopyOnWriteArrayList<>();
        final List<Connection> senders = new CopyOnWriteArrayList<>();

        Track(long factory, String id, String kind) {
            super(factory);
            this.id = id;
            this.kind = kind;
        }

        void onFrame(VideoFrame frame) {
            for (VideoSink sink : sinks) {
                sink.onFrame(frame);
            }
            for (Connection connection : senders) {
                connection.send(this, frame);
            }
        }
    }

    /** An RTP sender or receiver: the track it sends or receives. */
    static final class Endpoint {
        final long track;
        final String kind;

        Endpoint(long track, String kind) {
            this.track = track;
            this.kind = kind;
        }
    }

    /** What a peer connection sends of one track: its SSRC, the payload type answered and counters. */
    static final class Sender {
        final Track track;
        final int ssrc = random.nextInt() & 0x7fffffff;
        int payloadType = -1;
        int sequence;
        long packets, bytes, frames;
        final Deque<Long> frameTimes = new ArrayDeque<>();

        Sender(Track track) {
            this.track = track;
        }
    }

    /** One m-line of a session description. */
    static final class Media {
        String kind;
        int port;
        final List<String> formats = new ArrayList<>();
        String direction = "sendrecv";
        String ufrag;
    }

    /** Parses the m-lines of a description; a line that isn't SDP is an error. */
    static List<Media> parse(String sdp) {
        if (sdp == null || !sdp.startsWith("v=0")) throw new IllegalArgumentException("Invalid SDP line: not v=0");
        List<Media> media = new ArrayList<>();
        String sessionUfrag = null;
        for (String line : sdp.split("\r?\n")) {
            if (line.isEmpty()) continue;
            if (line.length() < 2 || line.charAt(1) != '=') throw new IllegalArgumentException("Invalid SDP line: " + line);
            Media current = media.isEmpty() ? null : media.get(media.size() - 1);
            if (line.startsWith("m=")) {
                String[] fields = line.substring(2).split(" ");
                if (fields.length < 3) throw new IllegalArgumentException("Invalid SDP line: " + line);
                Media m = new Media();
                m.kind = fields[0];
                m.port = Integer.parseInt(fields[1]);
                for (int i = 3; i < fields.length; i++) m.formats.add(fields[i]);
                m.ufrag = sessionUfrag;
                media.add(m);
            } else if (line.startsWith("a=ice-ufrag:")) {
                if (current == null) sessionUfrag = line.substring(12);
                else current.ufrag = line.substring(12);
            } else if (current != null && line.matches("a=(sendrecv|sendonly|recvonly|inactive)")) {
                current.direction = line.substring(2);
            }
        }
        return media;
    }

    /** A peer connection: signalling, ICE over one loopback UDP socket, media and statistics. */
    static final class Connection extends Owned {
        final PeerConnection.Observer observer;
        final ScheduledExecutorService signaling = Executors.newSingleThreadScheduledExecutor(r -> {
            Thread thread = new Thread(r, "signaling");
            thread.setDaemon(true);
            return thread;
        });
        final List<Sender> senders = new CopyOnWriteArrayList<>();
        final List<InetSocketAddress> remoteCandidates = new CopyOnWriteArrayList<>();
        final Map<String, Long> pendingChecks = new ConcurrentHashMap<>();
        final String ufrag = token(4);
        final String pwd = token(24);
        final long sessionId = random.nextLong() & Long.MAX_VALUE;
        volatile SessionDescription local, remote;
        List<Media> remoteMedia;
        PeerConnection.SignalingState signalingState = PeerConnection.SignalingState.STABLE;
        volatile PeerConnection.IceConnectionState iceState = PeerConnection.IceConnectionState.NEW;
        volatile InetSocketAddress selected;
        volatile double rttMs;
        volatile Track remoteVideo;
        DatagramSocket socket;
        long checksStarted;
        boolean closed;

        Connection(long factory, PeerConnection.Observer observer) {
            super(factory);
            this.observer = observer;
        }

        /** Adds the track's sender; returns the sender's handle. */
        long addTrack(long trackHandle) {
            Track track = get(trackHandle);
            senders.add(new Sender(track));
            track.senders.add(this);
            return register(new Endpoint(trackHandle, track.kind));
        }

        void createOffer(SdpObserver sdpObserver) {
            signaling.execute(() -> {
                if (closed) {
                    sdpObserver.onCreateFailure("CreateOffer failed because the session was shut down");
                    return;
                }
                StringBuilder sdp = new StringBuilder("v=0\r\no=- " + sessionId + " 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n");
                StringBuilder bundle = new StringBuilder("a=group:BUNDLE");
                for (int i = 0; i < senders.size(); i++) bundle.append(' ').append(i);
                sdp.append(bundle).append("\r\na=msid-semantic: WMS\r\n");
                for (int i = 0; i < senders.size(); i++) {
                    Sender sender = senders.get(i);
                    boolean audio = sender.track.kind.equals("audio");
                    sdp.append("m=").append(sender.track.kind).append(audio ? " 9 UDP/TLS/RTP/SAVPF 111\r\n" : " 9 UDP/TLS/RTP/SAVPF 96 98 102\r\n")
                            .append("c=IN IP4 0.0.0.0\r\na=ice-ufrag:").append(ufrag).append("\r\na=ice-pwd:").append(pwd)
                            .append("\r\na=mid:").append(i).append("\r\na=sendrecv\r\na=rtcp-mux\r\n")
                            .append(audio ? "a=rtpmap:111 opus/48000/2\r\n" : "a=rtpmap:96 VP8/90000\r\na=rtpmap:98 VP9/90000\r\na=rtpmap:102 H264/90000\r\n")
                            .append("a=msid:- ").append(sender.track.id).append("\r\na=ssrc:").append(sender.ssrc).append(" cname:").append(ufrag).append("\r\n");
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, sdp.toString()));
            });
        }

        void setLocalDescription(SdpObserver sdpObserver, SessionDescription description) {
            signaling.execute(() -> {
                try {
                    // Only a local offer in the STABLE state is accepted here; the library also
                    // accepts a local answer while in HAVE_REMOTE_OFFER.
                    if (closed || signalingState != PeerConnection.SignalingState.STABLE || description.type != SessionDescription.Type.OFFER) {
                        throw new IllegalStateException("Called in wrong state: " + signalingState);
                    }
                    List<Media> media = parse(description.description);
                    if (media.size() != senders.size() || !description.description.contains("a=ice-ufrag:" + ufrag)) {
                        throw new IllegalArgumentException("Description does not match the offer");
                    }
                } catch (RuntimeException e) {
                    sdpObserver.onSetFailure("Failed to set local offer sdp: " + e.getMessage());
                    return;
                }
                local = description;
                setSignaling(PeerConnection.SignalingState.HAVE_LOCAL_OFFER);
                sdpObserver.onSetSuccess();
                gather();
            });
        }

        private void setSignaling(PeerConnection.SignalingState state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }

        /** Binds the host candidate on the loopback interface, one for every m-line (bundled). */
        private void gather() {
            try {
                socket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0));
            } catch (SocketException e) {
                setIce(PeerConnection.IceConnectionState.FAILED);
                return;
            }
            Thread receiver = new Thread(this::receive, "ice");
            receiver.setDaemon(true);
            receiver.start();
            observer.onIceGatheringChange(PeerConnection.IceGatheringState.GATHERING);
            for (int i = 0; i < senders.size(); i++) {
                observer.onIceCandidate(new IceCandidate(String.valueOf(i), i, "candidate:1 1 udp 2122260223 "
                        + socket.getLocalAddress().getHostAddress() + " " + socket.getLocalPort() + " typ host generation 0 ufrag " + ufrag));
            }
            observer.onIceGatheringChange(PeerConnection.IceGatheringState.COMPLETE);
        }

        void setRemoteDescription(SdpObserver sdpObserver, SessionDescription description) {
            signaling.execute(() -> {
                List<Media> media;
                try {
                    // Only a remote answer in HAVE_LOCAL_OFFER is accepted here; the library also
                    // accepts a remote offer in the STABLE state, moving to HAVE_REMOTE_OFFER, and
                    // a provisional answer.
                    if (closed || signalingState != PeerConnection.SignalingState.HAVE_LOCAL_OFFER
                            || description.type != SessionDescription.Type.ANSWER) {
                        throw new IllegalStateException("Called in wrong state: " + signalingState.name().toLowerCase(Locale.ROOT));
                    }
                    media = parse(description.description);
                    List<Media> offered = parse(local.description);
                    if (media.size() != offered.size()) throw new IllegalArgumentException("The answer has " + media.size() + " m-lines, the offer " + offered.size());
                    for (int i = 0; i < media.size(); i++) {
                        Media answer = media.get(i);
                        if (!answer.kind.equals(offered.get(i).kind)) throw new IllegalArgumentException("The order of m-lines in answer doesn't match order in offer");
                        if (answer.ufrag == null) throw new IllegalArgumentException("Answer has no ICE ufrag for m-line " + i);
                        if (answer.port != 0 && (answer.formats.isEmpty() || !offered.get(i).formats.contains(answer.formats.get(0)))) {
                            throw new IllegalArgumentException("Answer has no codec of the offer for m-line " + i);
                        }
                    }
                } catch (RuntimeException e) {
                    sdpObserver.onSetFailure("Failed to set remote answer sdp: " + e.getMessage());
                    return;
                }
                remote = description;
                remoteMedia = media;
                for (int i = 0; i < senders.size(); i++) {
                    Media answer = media.get(i);
                    senders.get(i).payloadType = answer.port == 0 || answer.direction.equals("sendonly") || answer.direction.equals("inactive")
                            ? -1 : Integer.parseInt(answer.formats.get(0));
                }
                setSignaling(PeerConnection.SignalingState.STABLE);
                sdpObserver.onSetSuccess();
                for (Media answer : media) {
                    if (answer.kind.equals("video") && answer.port != 0 && answer.direction.matches("sendrecv|sendonly") && remoteVideo == null) {
                        remoteVideo = new Track(factory, "remote-video", "video");
                        long track = register(remoteVideo);
                        observer.onAddTrack(new RtpReceiver(register(new Endpoint(track, "video"))), new MediaStream[0]);
                    }
                }
                check();
            });
        }

        boolean addIceCandidate(String candidate) {
            // "candidate:<foundation> <component> udp <priority> <address> <port> typ host ..."
            String[] fields = candidate.split(" ");
            if (remote == null || fields.length < 8 || !fields[2].equalsIgnoreCase("udp")) return false;
            remoteCandidates.add(new InetSocketAddress(fields[4], Integer.parseInt(fields[5])));
            signaling.execute(this::check);
            return true;
        }

        /**
         * Sends binding requests to the remote candidates, again every 100 ms, until one answers;
         * after 30 s without an answer ICE has failed.
         */
        private void check() {
            if (closed || remote == null || remoteCandidates.isEmpty() || selected != null || iceState == PeerConnection.IceConnectionState.FAILED) return;
            if (iceState == PeerConnection.IceConnectionState.NEW) {
                checksStarted = System.nanoTime();
                setIce(PeerConnection.IceConnectionState.CHECKING);
            } else if (System.nanoTime() - checksStarted > TimeUnit.SECONDS.toNanos(30)) {
                setIce(PeerConnection.IceConnectionState.FAILED);
                return;
            }
            String username = remoteMedia.get(0).ufrag + ":" + ufrag;
            for (InetSocketAddress candidate : remoteCandidates) {
                byte[] transaction = new byte[12];
                random.nextBytes(transaction);
                pendingChecks.put(hex(transaction), System.nanoTime());
                sendTo(bindingRequest(transaction, username), candidate);
            }
            signaling.schedule(this::check, 100, TimeUnit.MILLISECONDS);
        }

        private void setIce(PeerConnection.IceConnectionState state) {
            if (iceState == state) return;
            iceState = state;
            observer.onIceConnectionChange(state);
            // Only CONNECTED and FAILED reach onConnectionChange here, and CHECKING and CLOSED
            // give no connection-state call; the library also reports CONNECTING while checks run
            // and CLOSED when the connection closes.
            if (state == PeerConnection.IceConnectionState.CONNECTED) {
                observer.onConnectionChange(PeerConnection.PeerConnectionState.CONNECTED);
            } else if (state == PeerConnection.IceConnectionState.FAILED) {
                observer.onConnectionChange(PeerConnection.PeerConnectionState.FAILED);
            }
        }

        private void receive() {
            byte[] buffer = new byte[65536];
            DatagramSocket own = socket;
            while (!own.isClosed()) {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                try {
                    own.receive(packet);
                } catch (IOException e) {
                    return;
                }
                ByteBuffer data = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
                InetSocketAddress from = (InetSocketAddress) packet.getSocketAddress();
                if (packet.getLength() >= 20 && data.getInt(4) == STUN_MAGIC) {
                    onStun(data, from);
                } else if (packet.getLength() >= 18 && (data.get(0) & 0xc0) == 0x80) {
                    onRtp(data);
                }
            }
        }

        private void onStun(ByteBuffer data, InetSocketAddress from) {
            byte[] transaction = new byte[12];
            data.position(8);
            data.get(transaction);
            int type = data.getShort(0) & 0xffff;
            if (type == 0x0001) {
                // Every binding request is answered here, whatever its USERNAME and with no
                // MESSAGE-INTEGRITY checked or added; the library authenticates connectivity
                // checks and their responses with the ICE password.
                sendTo(bindingResponse(transaction, from), from);
            } else if (type == 0x0101) {
                Long sent = pendingChecks.remove(hex(transaction));
                if (sent != null && selected == null) {
                    rttMs = (System.nanoTime() - sent) / 1e6;
                    selected = from;
                    signaling.execute(() -> {
                        if (!closed) setIce(PeerConnection.IceConnectionState.CONNECTED);
                    });
                }
            }
        }

        /** A frame of the remote video: its width, height and rotation, then its I420 planes. */
        private void onRtp(ByteBuffer data) {
            Track track = remoteVideo;
            if (track == null || data.remaining() < 18) return;
            data.position(12);
            int width = data.getShort() & 0xffff;
            int height = data.getShort() & 0xffff;
            int rotation = data.getShort();
            int chromaWidth = (width + 1) / 2;
            int chromaHeight = (height + 1) / 2;
            if (width == 0 || height == 0 || data.remaining() < width * height + 2 * chromaWidth * chromaHeight) return;
            ByteBuffer y = plane(data, width * height);
            ByteBuffer u = plane(data, chromaWidth * chromaHeight);
            ByteBuffer v = plane(data, chromaWidth * chromaHeight);
            VideoFrame frame = new VideoFrame(JavaI420Buffer.wrap(width, height, y, width, u, chromaWidth, v, chromaWidth, null), rotation, System.nanoTime());
            track.onFrame(frame);
            frame.release();
        }

        private static ByteBuffer plane(ByteBuffer data, int size) {
            ByteBuffer plane = ByteBuffer.allocateDirect(size);
            byte[] bytes = new byte[size];
            data.get(bytes);
            plane.put(bytes).rewind();
            return plane;
        }

        /** Sends a frame of the track as one RTP packet once ICE is connected. */
        void send(Track track, VideoFrame frame) {
            InetSocketAddress to = selected;
            if (to == null || closed) return;
            for (Sender sender : senders) {
                if (sender.track != track || sender.payloadType < 0) continue;
                ByteBuffer packet = ByteBuffer.allocate(18);
                synchronized (sender) {
                    packet.put((byte) 0x80).put((byte) (0x80 | sender.payloadType)).putShort((short) sender.sequence++)
                            .putInt((int) (frame.getTimestampNs() / 1000 * 90 / 1000)).putInt(sender.ssrc)
                            .putShort((short) frame.getBuffer().getWidth()).putShort((short) frame.getBuffer().getHeight()).putShort((short) frame.getRotation());
                    if (!sendTo(packet.array(), to)) return;
                    sender.packets++;
                    sender.bytes += packet.capacity();
                    sender.frames++;
                    long now = System.nanoTime();
                    sender.frameTimes.addLast(now);
                    while (now - sender.frameTimes.peekFirst() > TimeUnit.SECONDS.toNanos(1)) sender.frameTimes.removeFirst();
                }
            }
        }

        private boolean sendTo(byte[] data, InetSocketAddress to) {
            try {
                socket.send(new DatagramPacket(data, data.length, to));
                return true;
            } catch (IOException e) {
                return false;
            }
        }

        /** The legacy statistics: one ssrc report per sender, the local candidate and the bandwidth. */
        void getStats(StatsObserver statsObserver) {
            signaling.execute(() -> {
                double now = System.currentTimeMillis();
                List<StatsReport> reports = new ArrayList<>();
                long videoBits = 0;
                for (Sender sender : senders) {
                    List<StatsReport.Value> values = new ArrayList<>();
                    synchronized (sender) {
                        values.add(new StatsReport.Value("ssrc", String.valueOf(sender.ssrc)));
                        values.add(new StatsReport.Value("mediaType", sender.track.kind));
                        values.add(new StatsReport.Value("googTrackId", sender.track.id));
                        values.add(new StatsReport.Value("packetsSent", String.valueOf(sender.packets)));
                        values.add(new StatsReport.Value("bytesSent", String.valueOf(sender.bytes)));
                        if (sender.track.kind.equals("video")) {
                            values.add(new StatsReport.Value("framesEncoded", String.valueOf(sender.frames)));
                            values.add(new StatsReport.Value("framesSent", String.valueOf(sender.frames)));
                            values.add(new StatsReport.Value("googFrameRateInput", String.valueOf(sender.frameTimes.size())));
                            values.add(new StatsReport.Value("googRtt", String.valueOf(Math.round(rttMs))));
                            videoBits += sender.frameTimes.size() * 18L * 8;
                        } else {
                            // Nothing is recorded: no energy and no samples.
                            values.add(new StatsReport.Value("totalAudioEnergy", "0.0"));
                            values.add(new StatsReport.Value("totalSamplesDuration", "0.0"));
                        }
                    }
                    reports.add(new StatsReport("ssrc_" + sender.ssrc + "_send", "ssrc", now, values.toArray(new StatsReport.Value[0])));
                }
                if (socket != null) {
                    reports.add(new StatsReport("Cand-" + ufrag, "localcandidate", now, new StatsReport.Value[]{
                            new StatsReport.Value("ipAddress", socket.getLocalAddress().getHostAddress()),
                            new StatsReport.Value("portNumber", String.valueOf(socket.getLocalPort())),
                            new StatsReport.Value("networkType", socket.getLocalAddress().isLoopbackAddress() ? "loopback" : "unknown")}));
                }
                // Without congestion control the bandwidth is what was sent in the last second.
                reports.add(new StatsReport("bweforvideo", "VideoBwe", now, new StatsReport.Value[]{
                        new StatsReport.Value("googAvailableSendBandwidth", String.valueOf(videoBits))}));
                statsObserver.onComplete(reports.toArray(new StatsReport[0]));
            });
        }

        void close() {
            signaling.execute(() -> {
                if (closed) return;
                closed = true;
                for (Sender sender : senders) sender.track.senders.remove(this);
                if (socket != null) socket.close();
                setSignaling(PeerConnection.SignalingState.CLOSED);
                setIce(PeerConnection.IceConnectionState.CLOSED);
                signaling.shutdown();
            });
        }
    }

    /**
     * The request here carries only USERNAME; binding requests from the library's ICE agent also
     * carry PRIORITY, ICE-CONTROLLING or ICE-CONTROLLED, MESSAGE-INTEGRITY and FINGERPRINT.
     */
    static byte[] bindingRequest(byte[] transaction, String username) {
        byte[] name = username.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        int padded = (name.length + 3) & ~3;
        ByteBuffer out = ByteBuffer.allocate(20 + 4 + padded);
        out.putShort((short) 0x0001).putShort((short) (4 + padded)).putInt(STUN_MAGIC).put(transaction);
        out.putShort((short) 0x0006).putShort((short) name.length).put(name);
        return out.array();
    }

    /** A binding success response with the XOR-MAPPED-ADDRESS of the request's sender. */
    static byte[] bindingResponse(byte[] transaction, InetSocketAddress from) {
        ByteBuffer out = ByteBuffer.allocate(20 + 12);
        out.putShort((short) 0x0101).putShort((short) 12).putInt(STUN_MAGIC).put(transaction);
        out.putShort((short) 0x0020).putShort((short) 8).put((byte) 0).put((byte) 1)
                .putShort((short) (from.getPort() ^ (STUN_MAGIC >>> 16)))
                .putInt(ByteBuffer.wrap(from.getAddress().getAddress()).getInt() ^ STUN_MAGIC);
        return out.array();
    }

    static String hex(byte[] bytes) {
        StringBuilder out = new StringBuilder();
        for (byte b : bytes) out.append(String.format("%02x", b));
        return out.toString();
    }
}
