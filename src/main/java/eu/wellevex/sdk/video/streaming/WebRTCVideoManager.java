/*
 * Connects an Android activity's video views to a WebRTC peer connection and relays signalling
 * over a websocket. The constructor builds connection parameters from camera data and converts the
 * ICE servers. It then posts UI-thread work that sets up the fullscreen renderer and, optionally,
 * a picture-in-picture renderer, and routes frames to them through proxy renderers. That same work
 * creates the factory, the capturer and the peer connection. Callbacks from the peer connection
 * client send local SDP, ICE candidates and stats to fixed websocket destinations, while remote
 * answers and candidates are fed back into the client. Teardown has two depths: disconnectLocal
 * keeps the client and the fullscreen view, while disconnect and destroy drop everything.
 */
package eu.wellevex.sdk.video.streaming;

import android.util.Log;
import android.view.View;

import eu.wellevex.sdk.video.model.DataKurentoStats;
import eu.wellevex.sdk.video.model.IceCandidateRequest;
import eu.wellevex.sdk.video.model.NativeCamera;
import eu.wellevex.sdk.video.model.StatsMapper;
import eu.wellevex.sdk.video.model.VideoIdEvent;
import eu.wellevex.sdk.video.streaming.utils.PeerConnectionEvents;
import eu.wellevex.sdk.video.streaming.utils.PeerConnectionParameters;
import eu.wellevex.sdklite.video.camera.CameraHelper;
import eu.wellevex.sdklite.video.contract.control.Messages;
import eu.wellevex.sdklite.video.contract.dto.domain.Protocol;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceServerInfo;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.ConnectUserRequest;
import eu.wellevex.sdklite.video.domain.model.ReportError;
import eu.wellevex.sdklite.video.lite.IVideoManager;
import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.sdklite.video.ui.VideoBaseActivity;

import java.util.ArrayList;
import java.util.List;

import org.webrtc.CameraEnumerator;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.CustomCamera1CapturerKotlinBridge;
import org.webrtc.CustomCamera1Enumerator;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.PeerConnection;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.StatsReport;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSink;

public class WebRTCVideoManager implements PeerConnectionEvents, IVideoManager {

	private static final String TAG = WebRTCVideoManager.class.getCanonicalName();
	private static final String VIDEO_FORMAT = "VP8";
	private static final String AUDIO_FORMAT = "OPUS";

	private CustomCamera1CapturerKotlinBridge videoCapturer;
	protected SurfaceViewRenderer fullscreenRenderer;
	protected EglBase rootEglBase;
	private final VideoBaseActivity activity;
	private final WebSocketClient wsClient;
	private WebRTCPeerConnectionClient peerConnectionClient;

	/**
	 * Static, so every instance shares it; each constructor resets it to false, and it turns true
	 * on the first frame the fullscreen view renders.
	 */
	private static boolean isWebRTCInit = false;
	/**
	 * True when the camera side is FRONT; it is used as the mirror flag of the fullscreen view and
	 * flipped on each camera switch.
	 */
	private boolean isSwappedFeeds;
	/**
	 * The renderer lists handed to the peer connection contain these proxies, so the proxies'
	 * targets can be swapped or cleared without touching the connection.
	 */
	private ProxyRenderer remoteProxyRenderer = new ProxyRenderer();
	private final List<VideoSink> remoteRenderers = new ArrayList<>();
	private ProxyRenderer localProxyRenderer = new ProxyRenderer();
	private final List<VideoSink> localRenderers = new ArrayList<>();
	private SurfaceViewRenderer pipRenderer = null;
	private PeerConnectionParameters peerConnectionParameters;
	private StatsMapper statsMapper = new StatsMapper();

	public CustomCamera1CapturerKotlinBridge getVideoCapturer() {
		return videoCapturer;
	}

	/**
	 * Scans device names in order and returns a capturer for the first camera facing the requested
	 * side, or null if none does; e.g. names [back, front] with FRONT skip index 0 and create a
	 * capturer at index 1.
	 */
	private VideoCapturer getVideoCapturer(CameraHelper.Side side) {
		CameraEnumerator enumerator = new CustomCamera1Enumerator(false);
		VideoCapturer vc = null;
		final String[] deviceNames = enumerator.getDeviceNames();
		int i = 0;
		while (vc == null && i < deviceNames.length) {
			if (enumerator.isFrontFacing(deviceNames[i]) && side == CameraHelper.Side.FRONT) {
				CameraVideoCapturer c = enumerator.createCapturer(deviceNames[i], null);
				vc = c;
			} else if (enumerator.isBackFacing(deviceNames[i]) && side == CameraHelper.Side.BACK) {
				CameraVideoCapturer c = enumerator.createCapturer(deviceNames[i], null);
				vc = c;
			}
			++i;
		}
		return vc;
	}

	public WebRTCVideoManager(VideoBaseActivity activity, List<IceServerInfo> iceServers, WebSocketClient wsClient, CameraHelper.CameraData cameraData, boolean usePip, boolean dataChannelEnabled) {
		isWebRTCInit = false;
		this.activity = activity;
		this.wsClient = wsClient;
		rootEglBase = EglBase.create();
		fullscreenRenderer = (SurfaceViewRenderer) activity.getFullVideo();
		localRenderers.add(localProxyRenderer);
		remoteRenderers.add(remoteProxyRenderer);
		peerConnectionParameters = new PeerConnectionParameters(true, false,
				cameraData.getPreviewSizeSafe().width, cameraData.getPreviewSizeSafe().height, 0,
				cameraData.getOutputSize().getWidth(), cameraData.getOutputSize().getHeight(), 15, 0, VIDEO_FORMAT, AUDIO_FORMAT, dataChannelEnabled);
		peerConnectionClient = new WebRTCPeerConnectionClient(activity.getApplicationContext(), rootEglBase, peerConnectionParameters, this, cameraData.getSide());
		List<PeerConnection.IceServer> iceServersWebrtc = new ArrayList<>();
		// Each IceServerInfo becomes one IceServer with its url, username and password; an empty
		// list yields a connection with no ICE servers.
		for (IceServerInfo iceServer : iceServers) {
			iceServersWebrtc.add(new PeerConnection.IceServer(iceServer.getUrl(), iceServer.getUsername(), iceServer.getPassword()));
		}


		this.isSwappedFeeds = cameraData.getSide() == CameraHelper.Side.FRONT;

		// Views are set up on the UI thread, so this block may still be pending when the
		// constructor returns, leaving pipRenderer, videoCapturer and the peer connection not yet
		// created.
		activity.runOnUiThread(() -> {
			if (fullscreenRenderer != null) {
				fullscreenRenderer.init(rootEglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
					@Override
					public void onFirstFrameRendered() {
						isWebRTCInit = true;
						// The nested runOnUiThread keeps the visibility change and fade-in on the
						// UI thread, whatever thread invokes this callback.
						activity.runOnUiThread(() -> {
							if (fullscreenRenderer != null) {
								fullscreenRenderer.setVisibility(View.VISIBLE);
							}
							activity.fadeInAnimation(null);
						});

					}

					@Override
					public void onFrameResolutionChanged(int i, int i1, int i2) {

					}
				});
				fullscreenRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
				fullscreenRenderer.setEnableHardwareScaler(true);
				fullscreenRenderer.setMirror(isSwappedFeeds);
				fullscreenRenderer.setBackgroundColor(0x00000000);

				// With PiP, local frames go to the fullscreen view and remote frames to the PiP
				// view; without it the remote proxy never gets a target.
				if (usePip) {
					pipRenderer = (SurfaceViewRenderer) activity.getPipVideo();
					pipRenderer.init(rootEglBase.getEglBaseContext(), new RendererCommon.RendererEvents() {
						@Override
						public void onFirstFrameRendered() {
							Log.d(TAG, "onFirstFrameRendered: agent connected");
							// Only the remote proxy feeds this view, so its first frame is
							// reported to the activity as the agent connecting.
							activity.runOnUiThread(() -> pipRenderer.setVisibility(View.VISIBLE));
							activity.onAgentConnected();
						}

						@Override
						public void onFrameResolutionChanged(int i, int i1, int i2) {

						}
					});
					pipRenderer.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FIT);
					pipRenderer.setZOrderMediaOverlay(true);
					pipRenderer.setEnableHardwareScaler(true);
					pipRenderer.setMirror(false);
					// Create video renderers.
					localProxyRenderer.setTarget(fullscreenRenderer);
					remoteProxyRenderer.setTarget(pipRenderer);
				} else {
					// Create video renderers.
					localProxyRenderer.setTarget(fullscreenRenderer);
				}

				// Create peer connection factory.
				peerConnectionClient.createPeerConnectionFactory(null);

				// Create peer connection.
				if (peerConnectionParameters.videoCallEnabled) {
					// Stays null when no camera faces the requested side, and that null is what
					// createPeerConnection then receives.
					this.videoCapturer = (CustomCamera1CapturerKotlinBridge) getVideoCapturer(cameraData.getSide());
				}
				peerConnectionClient.createPeerConnection(
						localRenderers, remoteRenderers, this.videoCapturer, iceServersWebrtc);
			} else {
				// Without a fullscreen view no factory or peer connection is created, although
				// peerConnectionClient already exists.
				activity.onError(ReportError.WEB_RTC_NOT_AVAILABLE.getError(), Messages.getErrorMessage("RTCConnection.Error") + "[RENDERER]");
			}
		});
	}

	/**
	 * Disconnects first so the renderers are released before the EGL base they were initialised
	 * with; a RuntimeException from release is swallowed.
	 */
	private void destroy() {
		disconnect();
		try {
			rootEglBase.release();
		} catch (RuntimeException e) {
		}
	}

	/**
	 * Fields are set to null after use, so a repeated call does nothing and later remote SDP or
	 * ICE callbacks return early.
	 */
	private void disconnect() {
		if (remoteProxyRenderer != null) {
			remoteProxyRenderer.setTarget(null);
			remoteProxyRenderer = null;
		}
		if (localProxyRenderer != null) {
			localProxyRenderer.setTarget(null);
			localProxyRenderer = null;
		}
		if (peerConnectionClient != null) {
			peerConnectionClient.close();
			peerConnectionClient = null;
		}
		if (pipRenderer != null) {
			pipRenderer.release();
			pipRenderer = null;
		}
		if (fullscreenRenderer != null) {
			fullscreenRenderer.release();
			fullscreenRenderer = null;
		}
	}

	/**
	 * Lighter teardown: the client object and both proxies stay, only closeLocal is called, and
	 * the fullscreen view is kept while the PiP view is released.
	 */
	private void disconnectLocal() {
		if (remoteProxyRenderer != null) {
			remoteProxyRenderer.setTarget(null);
		}
		if (peerConnectionClient != null) {
			peerConnectionClient.closeLocal();
		}
		if (pipRenderer != null) {
			pipRenderer.release();
			pipRenderer = null;
		}
	}

	@Override
	public void disableStatsEvent() {
		// Needs a live client; after disconnect or destroy, peerConnectionClient is null and this
		// call throws.
		peerConnectionClient.disableStatsEvent();
	}

	@Override
	public void enableStatsEvents(long periodMs) {
		peerConnectionClient.enableStatsEvents(periodMs);
	}

	public NativeCamera getCamera() {
		if (videoCapturer == null) {
			return null;
		}
		return videoCapturer.getCamera();
	}

	public SurfaceViewRenderer getFullscreenRenderer() {
		return fullscreenRenderer;
	}

	public WebRTCPeerConnectionClient getPeerConnectionClient() {
		return peerConnectionClient;
	}

	public EglBase getRootEglBase() {
		return rootEglBase;
	}

	// -----Implementation of PeerConnectionEvents.---------
	// Send local peer connection SDP and ICE candidates to remote party.
	@Override
	public void onIceCandidate(final IceCandidate candidate) {
		// Every locally gathered candidate is forwarded immediately to the server.
		wsClient.send("/conference.addIceCandidate", new IceCandidateRequest(candidate));
	}

	@Override
	public void onIceDisconnected() {
		// Loss of ICE connectivity triggers the full teardown before the error, tagged "[ICE]",
		// reaches the activity.
		disconnect();
		activity.onError(ReportError.WEB_RTC_NOT_AVAILABLE.getError(), Messages.getErrorMessage("RTCConnection.Error") + "[ICE]");
	}

	// We have a valid SessionDescription. Send it to the remote party.
	@Override
	public void onLocalDescription(final SessionDescription sdp) {
		// The local SDP is sent as the connect request, and the server's answer is expected to
		// come back through onRemoteDescription.
		wsClient.send("/conference.connectUser", new ConnectUserRequest(sdp.description));
		// The bitrate cap is applied only when positive; zero leaves the connection's default.
		if (peerConnectionParameters.videoMaxBitrate > 0) {
			Log.d(TAG, "Set video maximum bitrate: " + peerConnectionParameters.videoMaxBitrate);
			peerConnectionClient.setVideoMaxBitrate(peerConnectionParameters.videoMaxBitrate);
		}
	}

	@Override
	public void onPeerConnectionError(final String description) {
		Log.e(TAG, "PeerConnectionError: " + description);
		disconnectLocal();
		activity.onError(ReportError.WEB_RTC_NOT_AVAILABLE.getError(), Messages.getErrorMessage("RTCConnection.Error") + "[PEER]");
	}

	@Override
	public void onPeerConnectionStatsReady(final StatsReport[] reports) {
		// Reports are mapped and sent as a "Stream.Stats" event with id 0 and the current
		// wall-clock time in milliseconds.
		wsClient.send("/videoId.control", new VideoIdEvent(0, "Stream.Stats", System.currentTimeMillis(), new DataKurentoStats(Protocol.WebRTC, statsMapper.map(reports))));
	}

	@Override
	public void onRemoteDescription(String sdpAnswer) {
		if (peerConnectionClient == null) {
			Log.e(TAG, "Received remote SDP for non-initilized peer connection.");
			return;
		}
		// The text is always treated as an ANSWER, matching startCall, where this side creates the
		// offer.
		peerConnectionClient.setRemoteDescription(new SessionDescription(SessionDescription.Type.ANSWER, sdpAnswer));
	}

	@Override
	public void onRemoteIceCandidate(eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate candidate) {
		if (peerConnectionClient == null) {
			Log.e(TAG, "Received ICE candidate for a non-initialized peer connection.");
			return;
		}
		// Converts the signalling DTO into WebRTC's own candidate type, field by field.
		IceCandidate iceCandidate = new IceCandidate(candidate.getSdpMid(),
				candidate.getSdpMLineIndex(),
				candidate.getCandidate());
		peerConnectionClient.addRemoteIceCandidate(iceCandidate);
	}

	@Override
	public void setCaptureRunning(boolean captureRunning) {
		// Only false has an effect, tearing down the whole session; true is ignored.
		if (!captureRunning) {
			destroy();
		}
	}

	@Override
	public void startCall() {
		// Needs a live client, like the stats methods; nothing here waits for the UI-thread setup
		// in the constructor to finish.
		peerConnectionClient.createOffer();
	}

	@Override
	public void switchCamera(Runnable callback) {
		if (peerConnectionClient != null) {
			// fullscreenRenderer may be null even when the client exists, so it is checked on its
			// own.
			isSwappedFeeds = !isSwappedFeeds;
			// The mirror flag flips even without a fullscreen view, so it stays in step with the
			// active camera for later use.
			if (fullscreenRenderer != null) {
				fullscreenRenderer.setMirror(isSwappedFeeds);
			}
			peerConnectionClient.switchCamera(callback);
		}
	}
}
