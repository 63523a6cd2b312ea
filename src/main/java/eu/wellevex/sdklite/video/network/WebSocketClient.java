/*
 * Wraps a STOMP client for one video session. The constructor builds the socket URL, and
 * createWebSocketConnection connects with session headers and watches lifecycle events; each
 * OPENED event subscribes to the user event topic. Incoming payloads are parsed into ProtocolEvent
 * by a shared Gson that uses an event-name-to-type table, then handed to the VideoIDBaseService,
 * which also hears of disconnects. Outgoing messages go as JSON text or raw bytes on the IO
 * scheduler. The blocking variants wait on per-kind locks that are also registered with the client
 * as channel listeners, and all Rx subscriptions share one CompositeDisposable.
 */
package eu.wellevex.sdklite.video.network;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import android.util.Log;

import com.google.gson.reflect.TypeToken;

import eu.wellevex.sdklite.video.contract.api.rest.VideoService;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.CompletedEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.DetectionEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.DocumentSideScannedEventDetail;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ErrorEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.FlashOn;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLight;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLights;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceCandidate;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceServerInfo;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.NotificationEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ProtocolEvent;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ScanFrameRequested;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.StatsReportScheduler;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoConnected;
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoIDStarted;
import eu.wellevex.sdklite.video.json.NotificationDeserializer;
import eu.wellevex.sdklite.video.service.StickySessionsKt;
import eu.wellevex.sdklite.video.service.VideoIDBaseService;
import eu.wellevex.stomp.Stomp;
import eu.wellevex.stomp.StompClient;
import eu.wellevex.stomp.dto.StompHeader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.SSLContext;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class WebSocketClient{

    private static final String TAG = WebSocketClient.class.getCanonicalName();

    private static final String WEBSOCKET_CONTEXT = "videoid_stream";
    /**
     * Shared by every instance and built once in the static block, so parsing ProtocolEvent goes
     * through NotificationDeserializer.
     */
    private static final Gson gsonToObject;
    /**
     * Set by disconnect() and read on SERVER_DISCONNECT, so a close that was asked for is not
     * reported to the service.
     */
    private boolean disconnectionRequested = false;
    private final StompClient client;

    //Just for blocking messages
    private final Object waitingObject = new Object();
    /**
     * Kept apart from waitingObject so that a blocked text send and a blocked binary send wait,
     * and are woken, independently.
     */
    private final Object waitingObjectBinary = new Object();

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    private final VideoIDBaseService service;

    static {
        // Maps each event name to the class its payload is read as. Flash.Off and StreamStats.Stop
        // map to Object, which gives them no specific payload type.
        final Map<String, Class<?>> map = new HashMap<>();
        map.put("FaceDetection.Attempted", DetectionEvent.class);
        map.put("RectDetection.Attempted", DetectionEvent.class);
        map.put("IceCandidate.Found", IceCandidate.class);
        map.put("ScanFrame.Requested", ScanFrameRequested.class);
        map.put("VideoID.Started", VideoIDStarted.class);
        map.put("VideoID.Failed", ErrorEvent.class);
        map.put("VideoID.Completed", CompletedEvent.class);
        map.put("VideoScan.Started", VideoIDStarted.class);
        map.put("VideoScan.Failed", ErrorEvent.class);
        map.put("VideoScan.Completed", CompletedEvent.class);
        map.put("SmileID.Started", VideoIDStarted.class);
        map.put("SmileID.Failed", ErrorEvent.class);
        map.put("SmileID.Completed", CompletedEvent.class);
        map.put("Video.Connected", VideoConnected.class);
        map.put("Video.Failed", ErrorEvent.class);
        map.put("Notification.Show", NotificationEvent.class);
        map.put("Flash.On", FlashOn.class);
        map.put("Flash.Off", Object.class);
        map.put("Highlight.Show", HighLights.class);
        map.put("StreamStats.Start", StatsReportScheduler.class);
        map.put("StreamStats.Stop", Object.class);
        map.put("DocumentSide.Scanned", DocumentSideScannedEventDetail.class);


        // Names whose payload is a JSON list. Highlight.Show is in both tables: it maps to
        // HighLights above and to List<HighLight> here.
        final Map<String,Type> multiple = new HashMap<>();
        multiple.put("IceServer.List", new TypeToken<List<IceServerInfo>>(){}.getType());
        multiple.put("Highlight.Show", new TypeToken<List<HighLight>>(){}.getType());

        final GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(ProtocolEvent.class, new NotificationDeserializer(map, multiple));
        gsonToObject = builder.create();
    }

    private WebSocketClient(String urlServer, SSLContext sslContext, VideoIDBaseService service){
        this.service = service;

        //Adding context path
        if (urlServer.endsWith("/")){
            // For example, "base/" and "base" both become "base/videoid_stream".
            urlServer = urlServer + WEBSOCKET_CONTEXT;
        } else {
            urlServer = urlServer + "/" + WEBSOCKET_CONTEXT;
        }

        // When sticky session values are present, they are appended as a query string after "?".
        if (StickySessionsKt.getStickySessionsJava() != null){
            urlServer = urlServer.concat("?").concat(StickySessionsKt.getStickySessions());
        }

        //Creating stomp client
        client = Stomp.over(Stomp.ConnectionProvider.JWS, urlServer, StickySessionsKt.getHeadersJava(), true);
    }

    /**
     * Constructor
     * @param urlServer Socket Url
     */
    public WebSocketClient(String urlServer, VideoIDBaseService service){
        this(urlServer, null, service);
    }

    private void internalSend(final String destination, final Object message){
        String messageJson = gsonToObject.toJson(message);

        // The send runs on the IO scheduler and this method returns at once. The "completed" log
        // below is written before the send has finished, and a failure is only logged.
        client.send(destination, messageJson)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, throwable -> {
                    Log.e(TAG, "Test sending message to: " + destination);
                });
        Log.d(TAG,"Send completed: " + destination);
    }

    public void blockingSend(final String destination, final Object message){
        synchronized (waitingObject) {
            internalSend(destination, message);
            Log.d(TAG, "waiting");
            try {
                // wait() releases the monitor until another thread notifies waitingObject, which
                // the client receives as a channel listener. An interrupt ends the wait the same
                // way, and the method then returns normally.
                waitingObject.wait();
            } catch (InterruptedException e) {
                //nothing
            }
            Log.d(TAG, "waiting finished");
        }
    }

    public void send(final String destination, final Object message){
        internalSend(destination, message);
    }

    public void send(final String destination, final byte[] image){
        // Because the argument is a byte[], Java picks the byte[] overload of internalSend, so the
        // image goes out as binary rather than through Gson.
        internalSend(destination, image);
    }

    private void internalSend(final String destination, final byte[] image){
        client.send(destination, image)
                .subscribeOn(Schedulers.io())
                .subscribe(() -> {}, throwable -> {
                    Log.e(TAG, "Binary sending message to: " + destination);
                });
        Log.d(TAG,"Send Binary completed: " + destination);
    }

    public void blockingSend(final String destination, final byte[] image){
        synchronized (waitingObjectBinary) {
            internalSend(destination, image);
            Log.d(TAG, "waiting");
            try {
                // This is the same wait pattern as the text blockingSend, but it uses
                // waitingObjectBinary, so only a notify on that lock or an interrupt ends it.
                waitingObjectBinary.wait();
            } catch (InterruptedException e) {
                //nothing
            }
            Log.d(TAG, "waiting finished");
        }
    }

    /**
     * Subscribe to the backend topics
     */
    private void subscribe(){
        // The map step runs the Gson parse. A payload that fails to parse ends this subscription
        // and reaches the error handler, which reports it to the service as a disconnect with the
        // exception text.
        compositeDisposable.add(client.topic("/user/videoId.event")
                .subscribeOn(Schedulers.io())
                .map(topicMessage -> gsonToObject.fromJson(topicMessage.getPayload(), ProtocolEvent.class))
                .subscribe(event -> service.onVideoEvent((ProtocolEvent) event),
                        throwable -> {
                            Log.d(TAG, "subscribe error: " + throwable.getMessage());
                            service.onWebsocketDisconnected(
                                    throwable + " " + throwable.getMessage());
                        }));

    }

    /**
     * Web Socket Connection. Authorization header must be an string with token information.
     * @param authorization Authorization information
     */
    public void createWebSocketConnection(final String authorization, final String comuType, final VideoService videoService){

        //Setting stomp headers
        List<StompHeader> headers = new ArrayList<>();
        // These headers are passed to connect(). comuType travels as communicationProtocol and the
        // service's name as videoType.
        headers.add(new StompHeader("authorization", authorization));
        headers.add(new StompHeader("communicationProtocol", comuType));
        headers.add(new StompHeader("videoType", videoService.getName()));

        //Setting heartbeat
        client.withServerHeartbeat(2000)
                .withClientHeartbeat(2000)
                .withReconnect(1, 0);

        //Connecting
        client.connect(headers);

        //Adding a listener for blocking send
        client.addChannelListener(waitingObject);
        client.addChannelListener(waitingObjectBinary);

        //Adding lifecycle listener
        compositeDisposable.add(client.lifecycle()
                .subscribe(lifecycleEvent -> {
                    switch (lifecycleEvent) {
                        case OPENED:
                            Log.d(TAG, "Stomp connection opened");
                            // Each OPENED event calls subscribe() again, so every open adds
                            // another topic subscription to the composite.
                            subscribe();
                            break;

                        case CLIENT_DISCONNECT:
                            // Reported whether or not disconnect() was called, unlike
                            // SERVER_DISCONNECT below.
                            service.onWebsocketDisconnected(lifecycleEvent.name());
                            break;

                        case SERVER_DISCONNECT:
                            Log.d(TAG, "Stomp connection closed");
                            if (!disconnectionRequested){
                                service.onWebsocketDisconnected(lifecycleEvent.name());
                            }
                            // Disposes the lifecycle and topic subscriptions together, so this
                            // instance stops reacting to later events. In RxJava, anything added
                            // to a disposed composite afterwards is disposed at once.
                            compositeDisposable.dispose();
                    }
                }));
    }

    public void disconnect() {
        if (client != null && client.isConnected()) {
            // Only marks the close as requested, and only while connected. The flag then silences
            // the SERVER_DISCONNECT callback to the service.
            disconnectionRequested = true;
        }
    }

    public StompClient getClient() {
        return client;
    }
}
