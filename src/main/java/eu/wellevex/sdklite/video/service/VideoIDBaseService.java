/*
 * Runs one video identification session on the client. It loads SDK settings, opens a STOMP
 * websocket and sets up the camera. It then streams either through an adhoc frame consumer or a
 * WebRTC call, and reacts to server events until completion or error. createWebSocket, normally
 * reached through loadConfiguration, must run before startConnection, because initCamera uses
 * wsClient to open the connection; the server's VideoConnected event then leads to
 * startStreamingManager, the client terms call and startVideo. Every server event is posted to one
 * background handler thread, so handlers run one at a time and share the phases list and the
 * currentPhase index, which Scanned and DocumentSideScanned events move forward. Results go to the
 * activity, flash commands are acknowledged on the control destination, and destroy tears down the
 * camera, capture, consumer thread, socket, events thread and subscriptions.
 */
package eu.wellevex.sdklite.video.service;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import com.google.zxing.DecodeHintType;

import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import eu.wellevex.sdklite.video.R;
import eu.wellevex.sdklite.video.camera.CameraHelper;
import eu.wellevex.sdklite.video.config.Environment;
import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.contract.api.stomp.VideoDestination;
import eu.wellevex.sdklite.video.contract.api.stomp.VideoEventType;
import eu.wellevex.sdklite.video.contract.control.Messages;
import eu.wellevex.sdklite.video.contract.control.Phase;
import eu.wellevex.sdklite.video.contract.dto.domain.Fitness;
import eu.wellevex.sdklite.video.contract.dto.domain.IDType;
import eu.wellevex.sdklite.video.contract.dto.domain.Protocol;
import eu.wellevex.sdklite.video.contract.dto.domain.Quad;
import eu.wellevex.sdklite.video.contract.dto.rest.response.SdkSettings;
import eu.wellevex.sdklite.video.contract.dto.rest.response.compose.MessagesDictionary;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.BiometricConsent;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.ClientTerms;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.Device;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.Sdk;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.User;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.UserEnvironment;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.CamerasCapabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.Capabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.DeviceCapabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.ScanCapabilities;
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.capabilities.ScreenCapabilities;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.CompletedEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.DetectionEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.DocumentSideScannedEventDetail;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ErrorEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.FlashOn;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLights;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceServerInfo;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.Notification;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.NotificationEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ProtocolEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.StatsReportScheduler;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoConnected;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoIDStarted;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.Ack;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.VideoStart;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Control;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Data;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Request;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Response;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.ProtocolCapabilities;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.StreamProtocolsCapabilities;
import eu.wellevex.sdklite.video.contract.dto.stomp.request.stats.WebRTCProperties;
import eu.wellevex.sdklite.video.control.Consumer;
import eu.wellevex.sdklite.video.control.Frame;
import eu.wellevex.sdklite.video.device.DeviceInfo;
import eu.wellevex.sdklite.video.domain.ICamera;
import eu.wellevex.sdklite.video.domain.IFlash;
import eu.wellevex.sdklite.video.domain.IPreviewImageListener;
import eu.wellevex.sdklite.video.domain.frame.IScanFrameManager;
import eu.wellevex.sdklite.video.domain.model.ReportError;
import eu.wellevex.sdklite.video.domain.model.Size;
import eu.wellevex.sdklite.video.domain.streaming.IPipeStreaming;
import eu.wellevex.sdklite.video.exception.CameraRequerimentsException;
import eu.wellevex.sdklite.video.kotlin_utils.LogKt;
import eu.wellevex.sdklite.video.kotlin_utils.UtilKt;
import eu.wellevex.sdklite.video.lite.IVideoManager;
import eu.wellevex.sdklite.video.lite.IVideoSurfaces;
import eu.wellevex.sdklite.video.model.PictureBitmapMapper;
import eu.wellevex.sdklite.video.model.PreviewBitmapMapper;
import eu.wellevex.sdklite.video.model.StreamPackageMapper;
import eu.wellevex.sdklite.video.network.NetworkInfo;
import eu.wellevex.sdklite.video.network.RestClient;
import eu.wellevex.sdklite.video.network.WebSocketClient;
import eu.wellevex.sdklite.video.service.mapper.HighLightsMapper;
import eu.wellevex.sdklite.video.service.mapper.PhaseMapper;
import eu.wellevex.sdklite.video.service.model.HighLightModelView;
import eu.wellevex.sdklite.video.simulatemodules.ExtractAreaImp;
import eu.wellevex.sdklite.video.simulatemodules.ScaleScanFrameImp;
import eu.wellevex.sdklite.video.simulatemodules.decoder.BarcodeDecoderImp;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PictureBinaryBitmapMapper;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PictureResultMapper;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PreviewBinaryBitmapMapper;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.PreviewResultMapper;
import eu.wellevex.sdklite.video.simulatemodules.decoder.mapper.ReaderMapper;
import eu.wellevex.sdklite.video.simulatemodules.scanframe.ScanFrameManagerImp;
import eu.wellevex.sdklite.video.simulatemodules.scanframe.ScanFrameRequestManagerImp;
import eu.wellevex.sdklite.video.simulatemodules.scanframe.mapper.BarcodeFeatureMapper;
import eu.wellevex.sdklite.video.simulatemodules.streaming.PipeStreamingImp;
import eu.wellevex.sdklite.video.ui.VideoBaseActivity;
import eu.wellevex.sdklite.video.ui.logic.CoordinatesTranslator;
import eu.wellevex.stomp.dto.StompHeader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
import static android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

/**
 * Subclasses supply the camera, the streaming manager, the output width and the adhoc and
 * conference flags; this base class holds the session state machine that uses them.
 */
public abstract class VideoIDBaseService {


    /**
     * In this class it appears only in the scan-width debug log; the width actually sent to the
     * server comes from the abstract getOutputVideoWidth.
     */
    private static final int VIDEO_OUTPUT_WIDTH = 640;
    /**
     * Sent as the environment name inside the VideoStart user environment.
     */
    private static final String ENVIRONMENT = "ANDROID";
    private static final String TAG = VideoIDBaseService.class.getName();
    /**
     * ZXing hints handed to the barcode decoder: TRY_HARDER trades speed for a more thorough
     * search, and CHARACTER_SET fixes how decoded bytes are turned into text.
     */
    private static final Map<DecodeHintType, Object> hintsMap = new HashMap<DecodeHintType, Object>() {{
        put(DecodeHintType.TRY_HARDER, true);
        put(DecodeHintType.CHARACTER_SET, "ISO-8859-1");
    }};

    /**
     * Static, so it is shared by every instance: the constructor resets it to null and the
     * VideoConnected event overwrites it with the server's att() value.
     */
    public static Integer attempt = null;
    /**
     * Frames waiting to be sent; in adhoc mode the Consumer built in startStreamingManager drains
     * this same queue on its own thread.
     */
    protected final BlockingQueue<Frame> framesQueue;
    private final RestClient restClient;
    private final Environment environment;
    private final VideoBaseActivity activity;
    private final Handler eventsHandler;
    private final VideoService serviceType;
    protected WebSocketClient wsClient;
    /**
     * Index into phases; onScanned moves it forward by one, and onDocumentSideScanned can move it
     * one extra step to skip the back side.
     */
    private int currentPhase = 0;
    /**
     * True from a Scanning event until onScanned runs; onDetection drops detection events while it
     * is false.
     */
    private boolean isProcessing = false;
    protected boolean attended;
    /**
     * Starts true, is replaced by the settings' forceAdhoc value except for SMILE_ID, and is set
     * false for attended sessions that support video conference.
     */
    protected boolean streamingAdhoc = true;
    /**
     * Holds the REST subscriptions (settings, ID type, client terms) so that destroy can cancel
     * them.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Single looper thread on which every server event is handled, which keeps event handling
     * sequential.
     */
    private final HandlerThread eventsHandlerThread = new HandlerThread("eventsHandlerThread");
    /**
     * Volatile because destroy may run on another thread while queued event runnables read it on
     * the events thread.
     */
    private volatile boolean destroyed = false;

    protected CameraHelper.CameraData currentCamera;
    private int docType;
    private Size screenSize;
    private String language;
    private Boolean biometricConsent;
    private Consumer consumer;
    private Thread consumerThread;
    protected ICamera cameraService;
    private IPipeStreaming pipeStreaming;
    private IScanFrameManager scanFrameManager;
    private IVideoManager streamingManager;
    private ImageView imageView;
    private Quad roi;
    private IDType idType;
    /**
     * Width used to initialise the camera for scan frames; initCamera never sets it below 640.
     */
    private int scanFrame = 0;

    /**
     * Holds one-shot flash on and off subscriptions; the repeating blink subscription is kept
     * apart in disposableFlash so it can be cancelled alone.
     */
    private final CompositeDisposable disposable = new CompositeDisposable();
    private Disposable disposableFlash;
    protected IFlash flashService;
    private HighLightsMapper highLightsMapper;

    protected List<IceServerInfo> iceServerInfos;
    /**
     * Counter for control message ids; incrementAndGet means the first id handed out is 1.
     */
    private AtomicInteger controId = new AtomicInteger(0);
    private List<Phase> phases;
    /**
     * Counts Scanned and DocumentSideScanned events handled so far, so that onScanned runs at most
     * phases.size() times.
     */
    private int onScanned = 0;

    /**
     * Construction starts the events thread at once, so a later destroy is needed to quit it.
     */
    public VideoIDBaseService(VideoBaseActivity activity,
                              Environment environment,
                              int docType,
                              VideoService serviceType,
                              ImageView imageView,
                              RestClient restClient) {
        this.environment = environment;
        this.activity = activity;
        this.docType = docType;
        this.serviceType = serviceType;
        this.imageView = imageView;
        this.framesQueue = new LinkedBlockingQueue<>();
        this.restClient = restClient;
        // Resets the shared static attempt value so a previous session's value does not carry
        // over.
        attempt = null;

        // Switches the STOMP destination prefix to this service type before any destination is
        // built by the websocket calls.
        VideoDestination.updatePrefix(serviceType);
        // HandlerThread.getLooper returns null until the thread has started, so start must come
        // before the Handler is created.
        eventsHandlerThread.start();
        eventsHandler = new Handler(eventsHandlerThread.getLooper());
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside phases, and NullPointerException if
     * setPhases has not run yet.
     */
    private Phase getPhase(int position) {
        return phases.get(position);
    }

    /**
     * Current phase by the shared index; after the last phase has been advanced past, this throws.
     */
    public Phase getPhase() {
        return phases.get(currentPhase);
    }

    /**
     * Finds the part of the video frame that the screen shows when the video fills the screen,
     * keeping the video's full size on the axis that needs the larger scale. Example: screen
     * 2340x1080 and video 640x480 give scaleSx 3.656 and scaleSy 2.25; since X is larger, height =
     * 1080/3.656 = 295.38, truncated to 295, made even to 296, so the result is 640x296.
     */
    private Size calculateVisibleArea(Size videoSize) {
        float scaleSx = (float) screenSize.getWidth()/(float) videoSize.getWidth();
        float scaleSy = (float) screenSize.getHeight()/(float) videoSize.getHeight();

        if (scaleSx>scaleSy) {
            int visibleHeight = (int) ((float) screenSize.getHeight() / scaleSx);
            // An odd result is bumped up by one so both dimensions are even.
            return new Size(videoSize.getWidth(), visibleHeight % 2 != 0 ? ++visibleHeight : visibleHeight);
        }

        // Example: screen 1600x1200 and video 640x360 give scaleSx 2.5 and scaleSy 3.333; width =
        // 1600/3.333 = 480, already even, so the result is 480x360.
        int visibleWidth = (int) ((float) screenSize.getWidth() / scaleSy);
        return new Size(visibleWidth % 2 != 0 ? ++visibleWidth : visibleWidth, videoSize.getHeight());
    }

    /**
     * Sends a Message.Ack control with a failed Response carrying an error of code 0 and the
     * throwable's message; id ties the ack to the server's flash event, and the start time goes in
     * the Request.
     */
    private void failureFlash(int id, String msg, long processingStartTime) {
        wsClient.send("/videoId.control",
                new Control(
                        getControlId(),
                        System.currentTimeMillis(),
                        new eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Data(
                                new Request(id, processingStartTime),
                                new Response<>(false,
                                        null,
                                        new eu.wellevex.sdklite.video.contract.dto.stomp.request.control.Error(0,
                                                "Operation.ErrorReportDetail",
                                                msg,
                                                null)
                                )
                        ),
                        "Message.Ack"
                )
        );
    }

    /**
     * Tells the server to finish the video; the payload is an empty JSON object.
     */
    private void finishVideo() {
        wsClient.send(VideoDestination.getVideoFinish(), "{}");
    }

    /**
     * Atomic, so ids stay unique when flash acks from io threads and scan frame requests from the
     * events thread draw ids at the same time.
     */
    private int getControlId() {
        return controId.incrementAndGet();
    }

    /**
     * Always returns the longer physical side as width and the shorter as height, whatever the
     * current orientation. getRealSize includes the system bars, so the size is the whole display.
     * Example: a portrait 1080x2340 display gives 2340x1080.
     */
    private Size getScreenSize() {
        Point size = new Point();
        activity.getWindowManager().getDefaultDisplay().getRealSize(size);
        int width = Math.max(size.x, size.y);
        int height = Math.min(size.x, size.y);
        return new Size(width, height);
    }

    /**
     * Scan width comes from the ID type when it has one, otherwise 640. The camera is then
     * initialised, and only if that succeeds is the websocket connection opened. A
     * CameraRequerimentsException reports CAMERA_REQUIREMENTS_NOT_SATISFIED and leaves the socket
     * unopened.
     */
    private void initCamera() {
        int scanWidth;
        if(idType!=null && idType.getScanWidth()!=null){
            scanWidth = idType.getScanWidth();
        }else{
            scanWidth = 640;
        }

        if(idType!=null) LogKt.debugLog("SCAN  FRAME  IDTYPE  : " + idType.getScanWidth());

        // Floors the width at 640: a scan width of 480 gives 640, while 1280 stays 1280.
        scanFrame = scanWidth >= 640 ? scanWidth : 640;

        LogKt.debugLog("SCAN  FRAME  WIDTH   : " + scanFrame);
        LogKt.debugLog("VIDEO OUTPUT WIDHT   : " + VIDEO_OUTPUT_WIDTH);

        // screenSize set here is later used by calculateVisibleArea, onDetection, the roi
        // translation and the highlight scale.
        screenSize = getScreenSize();

        try {

            CameraHelper.init(activity, scanFrame, screenSize);

            // Needs wsClient from createWebSocket; server events then arrive through onVideoEvent.
            wsClient.createWebSocketConnection(environment.getAuthorizationToken(), "1.1", serviceType);

        } catch (CameraRequerimentsException e) {

            activity.onError(ReportError.CAMERA_REQUIREMENTS_NOT_SATISFIED.getError(), e.getMessage());
        }
    }

    /**
     * Called once streaming is live: at once for adhoc, or after RTCConnectionEstablished for
     * WebRTC.
     */
    private void notifyVideoStarted() {

        activity.onStarted(roi);

        if (attended) {
            activity.onAgentConnecting();
        }

        // Always starts from the first phase, whatever currentPhase holds.
        startPhase(getPhase(0));
    }

    /**
     * Ignores detections when no scan is in progress or all phases are done. Coordinates are
     * mapped from the scanned image to the screen in portrait for FACE and landscape otherwise.
     * The activity gets the quad only when fitness is Ok, and null otherwise so it can clear any
     * overlay.
     */
    private void onDetection(DetectionEvent detectionEvent) {
        if (!isProcessing || currentPhase >= phases.size()) return;

        Phase phase = getPhase(currentPhase);

        Quad quad = null;
        Size scannedSize = detectionEvent.getImageSize();
        Quad coordinates = detectionEvent.getCoordinates();

        if (coordinates != null && scannedSize != null) {
            if (phase == Phase.FACE) {
                quad = CoordinatesTranslator.resizeQuad(coordinates, screenSize, scannedSize, CoordinatesTranslator.TranslationMode.PORTRAIT);
                // Mirrors with the screen height as the extent; screenSize keeps the longer side
                // as width, so in portrait the height is the horizontal span.
                quad.mirror(screenSize.getHeight());
                Log.d("Quad", quad.getWidth() + " " + quad.getHeight());
            } else {
                quad = CoordinatesTranslator.resizeQuad(coordinates, screenSize, scannedSize, CoordinatesTranslator.TranslationMode.LANDSCAPE);
            }
        }
        activity.onDetection(phase, detectionEvent.getFitness() == Fitness.Ok ? quad : null);
    }

    /**
     * When the server says the next step is the face while the client is on FRONT with BACK next,
     * the index moves one step so the back side is skipped. Example: phases FRONT, BACK, FACE at
     * index 0 with nextPhase "Face" moves to 1; the caller then runs onScanned, which starts FACE
     * and moves the index to 2.
     */
    private void onDocumentSideScanned(ProtocolEvent event) {
        if (event.getData() != null) {
            DocumentSideScannedEventDetail detail = (DocumentSideScannedEventDetail) event.getData();
            if (currentPhase + 1 < phases.size()) {
                Phase currentPhaseSide = phases.get(currentPhase);
                Phase nextPhaseSide = phases.get(currentPhase + 1);
                // The value is lower-cased first, so "Face" and "FACE" both match.
                if (detail.getNextPhase().toLowerCase().equals("face")) {
                    if (nextPhaseSide == Phase.BACK && currentPhaseSide == Phase.FRONT) {
                        currentPhase++;
                    }
                }
            }
        }
    }

    /**
     * Gives the notification an acknowledge callback only for FEEDBACK actions or when the server
     * set ack true; otherwise the acknowledge is null and nothing can be sent back.
     */
    private void onNotification(final ProtocolEvent event) {
        NotificationEvent e = (NotificationEvent) event.getData();
        if (e != null && e.getNotification() != null) {
            Notification notification = e.getNotification();
            notification.setAcknowledge(notification.getAction() == Notification.NotificationAction.FEEDBACK || (notification.getAck() != null && notification.getAck()) ?
                    new NotificationAcknowledge() {

                        @Override
                        public void ack(String id) {
                            wsClient.send(
                                    VideoDestination.getVideoAck(),
                                    id != null ? new Ack(id) : Ack.EMPTY);
                        }
                    } :
                    null
            );
            activity.onNotification(notification);
        }
    }

    /**
     * Ends the current scan and picks what runs once the activity finishes the phase. If another
     * phase exists, the next phase starts, after switching to the portrait camera when it is FACE.
     * On the last phase, adhoc stops capture and asks the consumer for its final frame. Unattended
     * WebRTC finishes the video, and attended sessions do nothing.
     */
    private void onScanned() {
        Runnable onRunnableCompleted;
        isProcessing = false;
        if (isStreamingAdhoc()) consumer.setProcessing(false);
        // Captures the finished phase before the index is advanced, so the activity is told which
        // phase ended.
        Phase currentPhase = getPhase(this.currentPhase);

        if (this.currentPhase + 1 < phases.size()) {
            Phase nextPhase = getPhase(this.currentPhase + 1);
            if (nextPhase == Phase.FACE) {
                onRunnableCompleted = () -> switchCameraAndOrientation(SCREEN_ORIENTATION_PORTRAIT, () -> startPhase(nextPhase));
            } else {
                onRunnableCompleted = () -> startPhase(nextPhase);
            }
            // Advanced now, not when the runnable runs, so events handled in between already see
            // the new phase.
            this.currentPhase++;
        } else if (isStreamingAdhoc()) {
            streamingManager.setCaptureRunning(false);
            consumer.setLastFrameRequested(true);
            // No runnable here; the consumer's last frame request takes over ending the adhoc
            // upload.
            onRunnableCompleted = null;
        } else if (!attended) {
            onRunnableCompleted = this::finishVideo;
        } else {
            onRunnableCompleted = () -> {
            };
        }

        activity.onPhaseFinished(currentPhase, onRunnableCompleted);
    }

    /**
     * Resuming is skipped once the index has passed the last phase.
     */
    private void resumeVideo() {
        if (currentPhase < phases.size()) {
            wsClient.send(VideoDestination.getVideoResume(), "{}");
        }
    }

    /**
     * Attended and SMILE_ID sessions use portrait with the front camera; every other session uses
     * landscape with the back camera. The chosen side is returned for CameraHelper.getCameraData.
     */
    private CameraHelper.Side setOrientation() {
        if (attended || this.serviceType == VideoService.SMILE_ID) {
            activity.setRequestedOrientation(SCREEN_ORIENTATION_PORTRAIT);
            return CameraHelper.Side.FRONT;
        } else {
            activity.setRequestedOrientation(SCREEN_ORIENTATION_LANDSCAPE);
            return CameraHelper.Side.BACK;
        }
    }

    /**
     * Builds the phase list. Passport and Visa scan FRONT only, and other document types scan
     * FRONT then BACK. FACE is appended unless the service is VIDEO_SCAN, while SMILE_ID gets FACE
     * alone. Example: an IdCard in a video ID session gives FRONT, BACK, FACE.
     */
    private void setPhases(IDType idType, VideoService serviceType) {


        phases = new ArrayList<>();
        if (serviceType != VideoService.SMILE_ID) {

            // A null argument is replaced by a local IDType, so the idType field is not changed in
            // that case.
            if (idType == null) idType = new IDType();
            // When the passed object has no type, IdCard is written onto that same object, which
            // from startConnection is the idType field.
            if (idType.getType() == null) idType.setType(IDType.DocumentType.IdCard);

            switch (idType.getType()) {
                case Passport:
                case Visa:
                    phases.add(Phase.FRONT);
                    break;
                default:
                    phases.add(Phase.FRONT);
                    phases.add(Phase.BACK);
                    break;
            }

            if(serviceType != VideoService.VIDEO_SCAN){
                phases.add(Phase.FACE);
            }

        } else {

            phases.add(Phase.FACE);

        }


    }

    /**
     * Only unattended sessions show the phase intro; resumeVideo is given as the callback so the
     * server resumes once the activity is ready.
     */
    private void startPhase(Phase currentPhase) {
        if (!attended) {
            activity.onPhaseStarting(currentPhase, this::resumeVideo);
        }
    }

    /**
     * In adhoc mode it first starts a consumer thread that drains framesQueue. It then picks the
     * camera, builds the camera, scan frame pipeline and streaming manager, and sends the client
     * terms. When that call ends, startVideo runs on the main thread.
     */
    private void startStreamingManager(final List<IceServerInfo> iceServers) {

        // Only adhoc mode gets a consumer; in WebRTC mode consumer and consumerThread stay null.
        consumer = isStreamingAdhoc() ? new Consumer(wsClient, framesQueue, this, pipeStreaming
                , false) : null;
        consumerThread = (isStreamingAdhoc() ? new Thread(consumer) : null);
        if (consumerThread != null) consumerThread.start();

        // setOrientation requests the screen orientation and returns the camera side;
        // currentCamera is set before buildCamera is called.
        currentCamera = CameraHelper.getCameraData(setOrientation());
        iceServerInfos = iceServers;
        // cameraService must exist before getOutputVideoSize and getPreviewImageListener, both of
        // which read it.
        cameraService = buildCamera();

        ScanFrameRequestManagerImp scanFrameRequestManager = new ScanFrameRequestManagerImp(
                cameraService,
                getPreviewImageListener(),
                getOutputVideoSize(),
                new ScaleScanFrameImp(new PictureBitmapMapper(), new PreviewBitmapMapper()),
                new ExtractAreaImp(),
                new BarcodeDecoderImp(hintsMap,
                        new ReaderMapper(),
                        new PictureResultMapper(0.17f),
                        new PreviewResultMapper(0.17f),
                        new PictureBinaryBitmapMapper(),
                        new PreviewBinaryBitmapMapper()
                ),
                TimeUnit.MILLISECONDS,
                isStreamingAdhoc(),
                (ImageView) activity.findViewById(R.id.imageViewAux));

        // Scan frame requests from the server are handled by this manager and answered over
        // wsClient.
        this.scanFrameManager = new ScanFrameManagerImp(scanFrameRequestManager, wsClient, new BarcodeFeatureMapper(),  new PhaseMapper());

        // Once streamingManager is non-null, onVideoEvent stops dropping events other than
        // VideoConnected, VideoFailed and IceServers.
        streamingManager = getStreamingManager();

        UserEnvironment userEnvironment = new UserEnvironment(
                new Sdk(
                        "Android",
                        "sdk",
                        "6.1.44b"),
                new Device(
                        Build.BRAND,
                        Build.MODEL,
                        String.valueOf(Build.VERSION.SDK_INT),
                        "Android"),
                new User(
                        Settings.Secure.getString(activity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID)));

        ScanCapabilities scan = new ScanCapabilities(true, true);
        ScreenCapabilities screen = new ScreenCapabilities(true);
        ProtocolCapabilities protocolCapabilities = new ProtocolCapabilities(new WebRTCProperties(true));
        StreamProtocolsCapabilities streamProtocol = new StreamProtocolsCapabilities(protocolCapabilities);
        // The flash capability is reported from whether the device declares FEATURE_CAMERA_FLASH.
        DeviceCapabilities device = new DeviceCapabilities(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH), true, new CamerasCapabilities(true, true));
        Capabilities capabilities = new Capabilities(scan, screen, streamProtocol, device);

        ClientTerms clientTerms = new ClientTerms(
                language,
                new BiometricConsent(biometricConsent),
                idType != null ? idType.getId() : null,
                userEnvironment,
                capabilities
        );

        // onErrorComplete turns a failed terms call into completion, so startVideo runs whether or
        // not the terms were accepted.
        compositeDisposable.add(restClient.getEidApi()
                .sendClientTerms(clientTerms)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorComplete()
                .doOnComplete(() -> {
                    startVideo();
                })
                .subscribe());

        // Hiding and then showing the video view on the UI thread puts it through a visibility
        // change after the adhoc camera is set up.
        if (isStreamingAdhoc()) {
            activity.runOnUiThread(() -> {
                View videoView = activity.findViewById(R.id.fullscreen_video_view);
                videoView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
            });
        }


    }

    /**
     * Sends VideoStart with the output video size, the visible area from calculateVisibleArea, the
     * protocol and the device environment. The highlight mapper's screen-to-video scale is set up
     * first. A CameraRequerimentsException or NullPointerException raised while building the
     * message is reported as CONNECTION_LOST.
     */
    private void startVideo() {

        try {
            final String androidID = Settings.Secure.getString(activity.getContentResolver(),
                    Settings.Secure.ANDROID_ID);

            VideoStart.Device device = new VideoStart.Device(androidID, DeviceInfo.getDeviceInfo());

            VideoStart.UserEnvironment userEnvironment = new VideoStart.UserEnvironment(
                    "6.1.44b",
                    ENVIRONMENT,
                    NetworkInfo.getNetworkAddress(),
                    String.valueOf(Build.VERSION.SDK_INT),
                    device);

            Size visibleArea = calculateVisibleArea(getOutputVideoSize());

            // Scale factors from output video to screen; example: a 2340x1080 screen with 640x480
            // output gives 3.656 on X and 2.25 on Y.
            highLightsMapper = new HighLightsMapper(
                    (float) screenSize.getWidth() / (float) getOutputVideoSize().getWidth(),
                    (float) screenSize.getHeight() / (float) getOutputVideoSize().getHeight()
            );

            VideoStart.Capabilities.Scan scan = new VideoStart.Capabilities.Scan(true, false, true);
            VideoStart.Capabilities.Screen screen = new VideoStart.Capabilities.Screen(true);
            VideoStart.Capabilities.Device deviceCapabilities = new VideoStart.Capabilities.Device(activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH));
            StreamProtocolsCapabilities streamProtocol = new StreamProtocolsCapabilities(new ProtocolCapabilities(new WebRTCProperties(true)));

            VideoStart videoStart = new VideoStart(
                    idType != null ? idType.getId() : null,
                    getOutputVideoSize().getWidth(),
                    getOutputVideoSize().getHeight(),
                    false,
                    isStreamingAdhoc() ? Protocol.Adhoc : Protocol.WebRTC,
                    userEnvironment,
                    language,
                    visibleArea.getWidth(),
                    visibleArea.getHeight(),
                    new VideoStart.Capabilities(scan, screen, deviceCapabilities, streamProtocol)
            );

            wsClient.send(
                    VideoDestination.getVideoStart(),
                    videoStart);

        } catch (CameraRequerimentsException e) {

            activity.onError(ReportError.CONNECTION_LOST.getError(), e.toString());
        } catch (NullPointerException e) {

            activity.onError(ReportError.CONNECTION_LOST.getError(), e.toString());
        }
    }

    /**
     * Sends a Message.Ack control with a successful Response and no result or error, tied to the
     * flash event id.
     */
    private void successFlash(int id, long processingStartTime) {

        wsClient.send("/videoId.control",
                new Control(
                        getControlId(),
                        System.currentTimeMillis(),
                        new Data(new Request(id, processingStartTime),
                                new Response<>(true, null, null)
                        ),
                        "Message.Ack"
                )
        );
    }

    /**
     * Runs in order: request the orientation, fade out, hide the video view, switch the camera,
     * show the view, run the callback, then fade in. In adhoc mode the switch callback shows the
     * view directly; otherwise that step is posted to the UI thread.
     */
    private void switchCameraAndOrientation(final int desiredOrientation,
                                            final Runnable onRunnableCompleted) {
        activity.setRequestedOrientation(desiredOrientation);
        activity.fadeOutAnimation(() -> {

            activity.runOnUiThread(() -> activity.findViewById(R.id.fullscreen_video_view).setVisibility(View.GONE));
            streamingManager.switchCamera(() -> {
                if (isStreamingAdhoc()) {
                    activity.findViewById(R.id.fullscreen_video_view).setVisibility(View.VISIBLE);
                    if (onRunnableCompleted != null) onRunnableCompleted.run();
                } else {
                    activity.runOnUiThread(() -> {
                        activity.findViewById(R.id.fullscreen_video_view).setVisibility(View.VISIBLE);
                        if (onRunnableCompleted != null) onRunnableCompleted.run();
                    });
                }
                activity.fadeInAnimation(null);
            });
        });
    }

    /**
     * A running blink loop is disposed first so its repeat cannot turn the flash back on; the off
     * result is then acked with the server's id.
     */
    private void turnOffFlash(int id) {
        long processingStartTime = System.currentTimeMillis();
        if (disposableFlash != null && !disposableFlash.isDisposed()) {
            disposableFlash.dispose();
        }
        disposable.add(flashService.off()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> successFlash(id, processingStartTime),
                        t -> failureFlash(id, t.getMessage(), processingStartTime)
                )
        );
    }

    /**
     * Turns the flash on, acks success once, waits onTime ms, turns it off, waits offTime ms and
     * repeats until disposed. Example: 500 and 500 give one cycle per second. The acked flag makes
     * sure at most one success or failure ack is sent by the first two handlers, and an error
     * after the first ack is not reported.
     */
    private void turnOnBlinking(int onTime,
                                int offTime,
                                int id) {
        long processingStartTime = System.currentTimeMillis();
        AtomicBoolean acked = new AtomicBoolean(false);
        disposableFlash = flashService.on()
                .doOnComplete(() -> {
                    if (acked.compareAndSet(false, true)) successFlash(id, processingStartTime);
                })
                .delay(onTime, TimeUnit.MILLISECONDS)
                .andThen(flashService.off()
                        .delay(offTime, TimeUnit.MILLISECONDS))
                .repeat()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> successFlash(id, processingStartTime),
                        t -> {
                            if (acked.compareAndSet(false, true)) failureFlash(id, t.getMessage(), processingStartTime);
                        }
                );
    }

    /**
     * One-shot on with a success or failure ack; it does not cancel a running blink loop.
     */
    private void turnOnFlash(int id) {
        long processingStartTime = System.currentTimeMillis();
        disposable.add(flashService.on()
                .subscribeOn(Schedulers.io())
                .subscribe(
                        () -> successFlash(id, processingStartTime),
                        t -> failureFlash(id, t.getMessage(), processingStartTime)
                )
        );
    }

    /**
     * Called from startStreamingManager after currentCamera has been chosen.
     */
    public abstract ICamera buildCamera();

    /**
     * Forwards the consumer's saving progress to the activity.
     */
    public void consumerSaving(int progress) {

        activity.onVideoSaving(progress);
    }

    /**
     * Creates the socket client and the binary pipe that sends stream packages to /media.stream as
     * octet-stream; it must run before initCamera, which opens the connection on wsClient.
     */
    public void createWebSocket() {
        wsClient = new WebSocketClient(environment.getWebSocketURL(), this);
        pipeStreaming = new PipeStreamingImp(wsClient.getClient(),
                new StompHeader("content-type", "application/octet-stream"),
                new StompHeader("destination", "/media.stream"),
                new StreamPackageMapper(),
                true);
    }

    /**
     * Each resource is released only if it was created, so destroy can run at any stage of setup.
     */
    public void destroy() {

        // Set first, so event runnables already queued on the events thread return without acting.
        destroyed = true;

        if (cameraService != null) {
            cameraService.release();
        }

        if (streamingManager != null) {
            streamingManager.setCaptureRunning(false);
        }

        if (consumer != null) {

            // consumer is non-null only in adhoc mode, where consumerThread was started with it.
            consumerThread.interrupt();
        }

        if (wsClient != null) {
            wsClient.disconnect();

        }

        // The events thread is stopped after the socket is disconnected, so no new events are
        // posted to a live handler. Pending REST calls held in compositeDisposable and flash
        // operations are then cancelled.
        eventsHandlerThread.quit();
        compositeDisposable.dispose();
        if (disposableFlash != null) disposableFlash.dispose();
        disposable.dispose();
    }

    /**
     * Keeps the camera preview's aspect ratio at the subclass's output width, truncating the
     * height. Example: a 1280x720 preview with width 640 gives ratio 0.5 and height 360.
     */
    protected Size getOutputVideoSize() {
        Size size = cameraService.getPreviewSize();
        float aspectRatio = (float) getOutputVideoWidth() / (float) size.getWidth();
        int height = (int) (aspectRatio * size.getHeight());
        return new Size(getOutputVideoWidth(), height);
    }

    public abstract int getOutputVideoWidth();

    /**
     * The camera from buildCamera must also implement IPreviewImageListener, or this cast throws
     * ClassCastException.
     */
    protected IPreviewImageListener getPreviewImageListener() {
        return (IPreviewImageListener) cameraService;
    }

    /**
     * Only valid in adhoc mode, since consumer is null otherwise.
     */
    protected int getQuality() {
        return consumer.getQuality();
    }

    public abstract IVideoManager getStreamingManager();

    /**
     * The activity itself provides the video surfaces.
     */
    protected IVideoSurfaces getVideoSurface() {
        return activity;
    }

    public abstract boolean isStreamingAdhoc();

    /**
     * First step of a session: fetches SDK settings for "videoscan" or "videoid", with SMILE_ID
     * using "videoid". On success it rebuilds the sticky sessions from the connection data,
     * creates the websocket, sets the adhoc flag, language and message dictionary, and reports the
     * audio flag. A failure is reported as API_CALL_ERROR.
     */
    public void loadConfiguration(String language, Boolean consent) {
        this.biometricConsent = consent;

        String serviceType = this.serviceType == VideoService.VIDEO_SCAN ? "videoscan" : "videoid";

        compositeDisposable.add(restClient
                .getEidApi()
                .getSdkSettings(serviceType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {

                    // Sticky sessions are cleared and regenerated before createWebSocket, so the
                    // new socket uses the freshly loaded connection data.
                    StickySessionsKt.clear();
                    StickySessionsKt.generateStickySessions(response.connection);

                    createWebSocket();

                    if (this.serviceType != VideoService.SMILE_ID) {
                        streamingAdhoc = response.forceAdhoc;
                    }

                    // A null or empty language falls back to "en", and that value is used to pick
                    // the message dictionary.
                    this.language = (language != null && !language.isEmpty()) ? language : "en";


                    Messages.MESSAGES = (MessagesDictionary) response.getMessages().get(this.language);

                    // Audio is enabled unless the settings explicitly say otherwise
                    boolean audioEnabled = response.getAudio() != null && response.getAudio().getEnabled() != null ? response.getAudio().getEnabled() : true;

                    activity.onConfigurationLoaded(audioEnabled);

                }, error -> activity.onErrorApiCall(ReportError.API_CALL_ERROR.getError(), error.toString())));
    }

    /**
     * Queues each event on the events thread, so handlers run one at a time in arrival order, away
     * from the socket's thread.
     */
    public void onVideoEvent(ProtocolEvent event) {

        eventsHandler.post(() -> {

            String eventName = event.getName();
            Log.d(TAG, "onVideoEvent: " + eventName);

            VideoEventType eventType = VideoEventType.getValue(eventName);

            // Until the streaming manager exists, only VideoConnected, VideoFailed and IceServers
            // are handled; after destroy, nothing is.
            if ((streamingManager == null &&
                    eventType != VideoEventType.VideoConnected &&
                    eventType != VideoEventType.VideoFailed &&
                    eventType != VideoEventType.IceServers) ||
                    destroyed) {

                Log.w(TAG, "Not initialized or already destroyed");
                return;
            }

            switch (eventType) {

                case RectDetectionAttempted:
                case FaceDetectionAttempted:
                    onDetection((DetectionEvent) event.getData());
                    break;

                case VideoConnected:
                    VideoConnected videoConnected = (VideoConnected) event.getData();
                    // An attended process means a live agent; it changes the orientation, phase
                    // start and finishing behaviour elsewhere.
                    attended = videoConnected.getProcess() == eu.wellevex.sdklite.video.contract.dto.domain.Process.Attended;
                    attempt = videoConnected.att();
                    if (attended) {
                        activity.setCustomWaitingNotification();
                        // Attended sessions need video conference support and then always use
                        // WebRTC, overriding the adhoc setting.
                        if (supportVideoConference()) {
                            this.streamingAdhoc = false;
                        } else {
                            // This is reported to the activity, and no later branch of this
                            // event runs.
                            activity.onError(ReportError.WEB_RTC_NOT_AVAILABLE.getError(), "SDK Lite not supported ConferenceID");
                            break;
                        }
                    }
                    if (isStreamingAdhoc()) {
                        // For one device model, streaming set-up is delayed by 1500 ms; new
                        // Handler() binds to the current looper, which is the events thread.
                        if (Build.MODEL.contains("Mi 9T")) {
                            new Handler().postDelayed(() -> startStreamingManager(null), 1500);
                        } else {
                            startStreamingManager(null);
                        }
                    } else {

                        // WebRTC needs ICE servers first; the reply arrives as an IceServers
                        // event, which starts the streaming manager.
                        wsClient.send("/iceServer.list", new Object());
                    }

                    break;

                case IceServers:
                    final List<IceServerInfo> iceServers = (List<IceServerInfo>) event.getData();
                    startStreamingManager(iceServers);
                    break;

                case VideoIDStarted:
                case VideoScanStarted:
                case SmileIDStarted:
                    // The region of interest is mapped from output video coordinates to screen
                    // coordinates in landscape mode.
                    roi = CoordinatesTranslator.resizeQuad(((VideoIDStarted) event.getData()).getRoi(), screenSize, getOutputVideoSize(), CoordinatesTranslator.TranslationMode.LANDSCAPE);
                    // Adhoc starts capture and notifies at once; WebRTC starts the call and
                    // notifies later on RTCConnectionEstablished.
                    if (isStreamingAdhoc()) {
                        streamingManager.setCaptureRunning(true);

                        notifyVideoStarted();
                    } else {

                        streamingManager.startCall();
                    }
                    break;

                case VideoIDCompleted:
                case VideoScanCompleted:
                case SmileIDCompleted:
                    CompletedEvent completedEvent = (CompletedEvent) event.getData();

                    activity.onCompleted(completedEvent.getVideoId());
                    break;

                case VideoFailed:
                    ErrorEvent errorEvent = (ErrorEvent) event.getData();
                    String error = errorEvent.getError().getError();
                    String errorMessage = errorEvent.getNotification().getMessage().getText();
                    activity.onErrorReportedByBack(error, errorMessage);
                    break;


                case IceCandidateFound:

                    streamingManager.onRemoteIceCandidate((IceCandidate) event.getData());
                    break;

                case SdpAnswerGenerated:

                    streamingManager.onRemoteDescription((String) event.getData());
                    break;

                case RTCConnectionEstablished:
                    notifyVideoStarted();
                    break;

                // May skip the back phase first, then advances like Scanned; the onScanned counter
                // caps the advances at phases.size(), for example three for FRONT, BACK, FACE.
                case DocumentSideScanned:
                    onDocumentSideScanned(event);
                    if (onScanned < phases.size()) {
                        onScanned++;
                        onScanned();
                    }
                    break;

                case Scanning:
                    if (attended) {
                        // Attended sessions start in portrait with the front camera, so the first
                        // scan switches to landscape.
                        if (currentPhase == 0) switchCameraAndOrientation(SCREEN_ORIENTATION_LANDSCAPE, null);
                    }
                    activity.onPhaseStarted(getPhase(currentPhase));
                    // Marks the consumer as processing in adhoc mode, and isProcessing lets
                    // detection events through.
                    if (isStreamingAdhoc()) consumer.setProcessing(true);
                    isProcessing = true;
                    break;

                case Scanned:
                    if (onScanned < phases.size()) {
                        onScanned++;
                        onScanned();
                    }
                    break;

                case Notification:
                    onNotification(event);
                    break;

                case FlashOn:
                    FlashOn flashOn = (FlashOn) event.getData();
                    int id = event.getId();
                    // The mode string "Blinking" selects the on/off loop with the server's on and
                    // off times; any other mode turns the flash on steadily.
                    if (flashOn.getMode().equals("Blinking"))
                        turnOnBlinking(flashOn.getBlinking().getOn(), flashOn.getBlinking().getOff(), id);
                    else turnOnFlash(id);
                    break;

                case FlashOff:
                    turnOffFlash(event.getId());
                    break;

                case HighlightShow:
                    HighLights highLights = (HighLights) event.getData();
                    // Highlights are turned from a map into a list and scaled to screen
                    // coordinates by the mapper built in startVideo.
                    List<HighLightModelView> highlights = highLightsMapper.map(UtilKt.valueMapToList(highLights.getHighlights()));
                    activity.drawHighLights(highlights);
                    break;

                case HighlightClear:
                    activity.clearHighLights();
                    break;

                case ScanFrameRequested:
                    ScanFrameRequested scanFrameRequested = (ScanFrameRequested) event.getData();
                    // Each request is handled for the current phase and given a fresh control id
                    // along with the event id.
                    scanFrameManager.management(imageView, getPhase(), scanFrameRequested, event.getId(), getControlId());
                    break;

                case StreamStatsStart:
                    StatsReportScheduler statsReportScheduler = (StatsReportScheduler) event.getData();
                    // The reporting interval comes from the server's event.
                    getStreamingManager().enableStatsEvents(statsReportScheduler.getInterval());
                    break;

                case StreamStatsStop:
                    getStreamingManager().disableStatsEvent();
                    break;

            }
        });
    }

    /**
     * Reports the lost connection with the localised "Connection.Lost" text followed by the
     * reason.
     */
    public void onWebsocketDisconnected(String reason) {

        activity.onError(ReportError.CONNECTION_LOST.getError(), Messages.getErrorMessage("Connection.Lost") + ":" + reason);
    }

    /**
     * Except for SMILE_ID, it fetches the ID type for docType on an io thread and handles it on a
     * computation thread: initialise the camera, then build phases. SMILE_ID skips the fetch, so
     * initCamera uses the 640 default and phases hold only FACE.
     */
    public void startConnection() {
        if (this.serviceType != VideoService.SMILE_ID) {
            compositeDisposable.add(restClient
                    .getEidApi()
                    .getVideoIDType(docType)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.computation())
                    .subscribe(response -> {

                        try {

                            idType = response;

                            initCamera();

                            // Any exception other than CameraRequerimentsException from initCamera
                            // skips setPhases and is reported here as
                            // CAMERA_REQUIREMENTS_NOT_SATISFIED.
                            setPhases(idType, this.serviceType);

                        } catch (Exception e) {
                            activity.onError(ReportError.CAMERA_REQUIREMENTS_NOT_SATISFIED.getError(), e.toString());
                        }


                    }, error -> activity.onErrorApiCall(ReportError.API_CALL_ERROR.getError(), error.toString())));
        } else {

            initCamera();

            setPhases(null, this.serviceType);
        }
    }

    /**
     * Checked only for attended sessions; false ends VideoConnected handling with a
     * WEB_RTC_NOT_AVAILABLE error.
     */
    public abstract boolean supportVideoConference();
}
