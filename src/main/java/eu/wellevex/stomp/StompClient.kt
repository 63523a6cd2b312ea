/*
 * Frames leave through write, which needs a socket and wakes the channel listeners. Incoming
 * frames arrive on the inner Socket, are read by StompMessage.parse and are dispatched by
 * received. Connection state is kept in three places: the volatile connected flag, the connection
 * processor that holds sends back, and the lifecycle processor for observers. disconnect sets
 * closing before it closes the socket, so the onClose that follows is not reported as a server
 * disconnect. Reconnects reuse the headers from the last connect call and run on the heartbeat's
 * scheduler thread.
 */
package eu.wellevex.stomp

import android.util.Log
import eu.wellevex.stomp.dto.LifecycleEvent
import eu.wellevex.stomp.dto.StompHeader
import eu.wellevex.stomp.dto.StompMessage
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.processors.BehaviorProcessor
import io.reactivex.processors.PublishProcessor
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.URI
import java.nio.ByteBuffer
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A STOMP 1.2 client over a WebSocket (Java-WebSocket). OPENED is told once the server has
 * answered CONNECT; a close the client did not ask for is a SERVER_DISCONNECT, after which the
 * client reconnects as withReconnect says. A send waits until the client is connected. The
 * channel listeners are notified after each frame is sent, which ends a blocking send waiting on
 * them.
 */
class StompClient(private val uri: URI, private val httpHeaders: Map<String, String>, private val debug: Boolean) {

    private val tag = "StompClient"
    /**
     * Serialized because events are pushed both from the socket's thread and from the thread that
     * calls disconnect. A new subscriber sees the latest state at once.
     */
    private val lifecycle = BehaviorProcessor.create<LifecycleEvent>().toSerialized()
    /**
     * Starts at false. whenConnected waits here for the first true.
     */
    private val connection = BehaviorProcessor.createDefault(false).toSerialized()
    /**
     * A MESSAGE that no topic stream is filtering for at that moment is dropped.
     */
    private val messages = PublishProcessor.create<StompMessage>().toSerialized()
    /**
     * After every frame that write sends, notifyAll is called on each listener under its own
     * monitor, which wakes any thread waiting on it.
     */
    private val channelListeners = CopyOnWriteArrayList<Any>()
    /**
     * A single daemon thread runs both the heartbeat and the delayed reconnects, so it does not
     * keep the process alive.
     */
    private val scheduler = Executors.newSingleThreadScheduledExecutor { Thread(it, "stomp-heartbeat").apply { isDaemon = true } }
    private var heartbeat: ScheduledFuture<*>? = null
    private var socket: Socket? = null
    private var connectHeaders: List<StompHeader> = emptyList()
    private var serverHeartbeat = 0
    private var clientHeartbeat = 0
    /**
     * Decremented on each server disconnect and never reset by a successful connection, so it
     * limits reconnects over the client's whole life.
     */
    private var reconnectAttempts = 0
    private var reconnectDelay = 0L

    /**
     * Read from callers' threads in isConnected and in a topic's cancellation.
     */
    @Volatile
    private var connected = false

    /**
     * Set by disconnect and cleared by connect. It tells closed, and any reconnect still pending,
     * that the close was requested.
     */
    @Volatile
    private var closing = false

    /**
     * Sent as the second heart-beat value in CONNECT: how often the client wants to hear from the
     * server.
     */
    fun withServerHeartbeat(ms: Int) = apply { serverHeartbeat = ms }

    fun withClientHeartbeat(ms: Int) = apply { clientHeartbeat = ms }

    fun withReconnect(attempts: Int, delayMs: Int) = apply {
        reconnectAttempts = attempts
        reconnectDelay = delayMs.toLong()
    }

    /**
     * A new Socket is made on each call. Storing it before connecting lets closed tell a replaced
     * socket's close apart from the current one's. CONNECT goes out from onOpen.
     */
    fun connect(headers: List<StompHeader>?) {
        connectHeaders = headers ?: emptyList()
        closing = false
        val created = Socket()
        socket = created
        created.connect()
    }

    fun isConnected() = connected

    fun lifecycle(): Flowable<LifecycleEvent> = lifecycle

    fun addChannelListener(listener: Any) {
        channelListeners.add(listener)
    }

    /**
     * Subscribes to destination while the returned stream is subscribed. SUBSCRIBE goes out once the
     * stream takes messages, so that none that answers it is missed.
     */
    fun topic(destination: String): Flowable<StompMessage> {
        // A random id per call ties incoming MESSAGE frames to this stream through their
        // subscription header.
        val id = UUID.randomUUID().toString()
        return Flowable.create<StompMessage>({ emitter ->
            val taken = messages.filter { it.findHeader("subscription") == id }.subscribe(emitter::onNext, emitter::onError, emitter::onComplete)
            emitter.setCancellable {
                taken.dispose()
                // UNSUBSCRIBE is sent only while connected. Otherwise cancelling just stops the
                // local filter.
                if (connected) write(frame("UNSUBSCRIBE", "id" to id), false)
            }
            // Written at once, not through whenConnected. If no socket exists yet, write throws
            // IllegalStateException, and the stream ends with that error.
            write(frame("SUBSCRIBE", "id" to id, "destination" to destination, "ack" to "auto"), false)
        }, BackpressureStrategy.BUFFER)
    }

    /**
     * Nothing happens until the Completable is subscribed. It then waits for the connection before
     * writing a text frame.
     */
    fun send(destination: String, payload: String): Completable = whenConnected {
        write(StompMessage("SEND", listOf(StompHeader("destination", destination), StompHeader("content-type", "application/json")), payload), false)
    }

    fun send(destination: String, payload: ByteArray): Completable = sendBinary(
        StompMessage("SEND", listOf(StompHeader("destination", destination), StompHeader("content-type", "application/octet-stream")), payload)
    )

    fun sendBinary(message: StompMessage): Completable = whenConnected { write(message, true) }

    /**
     * firstElement takes the first true, current or later. A send made while disconnected is held
     * until the next CONNECTED, and never completes if none arrives.
     */
    private fun whenConnected(action: () -> Unit): Completable =
        connection.filter { it }.firstElement().ignoreElement().andThen(Completable.fromAction(action))

    fun disconnect() {
        closing = true
        heartbeat?.cancel(false)
        // DISCONNECT goes out only while a STOMP session is live. connected is cleared afterwards,
        // so later sends wait again.
        if (connected) write(frame("DISCONNECT"), false)
        connected = false
        connection.onNext(false)
        socket?.close()
        lifecycle.onNext(LifecycleEvent.CLIENT_DISCONNECT)
    }

    private fun frame(command: String, vararg headers: Pair<String, String>) =
        StompMessage(command, headers.map { StompHeader(it.first, it.second) }, null as ByteArray?)

    private fun write(message: StompMessage, binary: Boolean) {
        val current = socket ?: throw IllegalStateException("Not connected")
        if (debug) Log.d(tag, "-> $message")
        val bytes = message.compile()
        if (binary) current.send(bytes) else current.send(String(bytes, Charsets.UTF_8))
        // Runs after every frame sent through write. Heart-beats go straight to the socket and
        // skip this step.
        channelListeners.forEach { synchronized(it) { (it as Object).notifyAll() } }
    }

    private fun received(message: StompMessage) {
        if (debug) Log.d(tag, "<- $message")
        when (message.command) {
            "CONNECTED" -> {
                // The flags are set before OPENED, so an observer that reacts to OPENED can send
                // at once.
                connected = true
                connection.onNext(true)
                startHeartbeat(message.findHeader("heart-beat"))
                lifecycle.onNext(LifecycleEvent.OPENED)
            }
            "MESSAGE" -> messages.onNext(message)
            "ERROR" -> {
                Log.e(tag, "STOMP error: ${message.findHeader("message")} ${message.payload}")
                lifecycle.onNext(LifecycleEvent.ERROR)
            }
        }
    }

    /** Sends a heart-beat at the slower of the two rates, when both sides want one. */
    private fun startHeartbeat(serverHeader: String?) {
        // The second value of the server's heart-beat header is how often it wants to hear from
        // the client; for example, "0,10000" gives 10000.
        val serverWants = serverHeader?.split(',')?.getOrNull(1)?.trim()?.toIntOrNull() ?: 0
        if (clientHeartbeat <= 0 || serverWants <= 0) return
        // With a client rate of 5000 and a server rate of 10000, a newline goes out every 10000
        // ms.
        val period = maxOf(clientHeartbeat, serverWants).toLong()
        // A lone newline is a STOMP heart-beat. runCatching swallows a send failure on a closing
        // socket.
        heartbeat = scheduler.scheduleAtFixedRate({ runCatching { socket?.send("\n") } }, period, period, TimeUnit.MILLISECONDS)
    }

    private fun closed(socket: Socket) {
        connected = false
        connection.onNext(false)
        heartbeat?.cancel(false)
        // Stops here when the close was requested, or when the socket has already been replaced by
        // connect.
        if (closing || socket !== this.socket) return
        lifecycle.onNext(LifecycleEvent.SERVER_DISCONNECT)
        if (reconnectAttempts > 0) {
            reconnectAttempts--
            scheduler.schedule({ if (!closing) connect(connectHeaders) }, reconnectDelay, TimeUnit.MILLISECONDS)
        }
    }

    private inner class Socket : WebSocketClient(uri, httpHeaders) {
        override fun onOpen(handshakedata: ServerHandshake) {
            // The heart-beat header is the client's send rate, then the rate at which it wants the
            // server to send.
            val headers = mutableListOf(
                StompHeader("accept-version", "1.1,1.2"),
                StompHeader("host", uri.host),
                StompHeader("heart-beat", "$clientHeartbeat,$serverHeartbeat")
            )
            headers.addAll(connectHeaders)
            write(StompMessage("CONNECT", headers, null as ByteArray?), false)
        }

        override fun onMessage(message: String) {
            // parse returns null for a bare heart-beat, and that frame is dropped.
            StompMessage.parse(message.toByteArray(Charsets.UTF_8))?.let { received(it) }
        }

        override fun onMessage(bytes: ByteBuffer) {
            // Copies only the bytes from the buffer's position to its limit.
            val array = ByteArray(bytes.remaining()).also { bytes.get(it) }
            StompMessage.parse(array)?.let { received(it) }
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) = closed(this)

        override fun onError(ex: Exception) {
            Log.e(tag, "WebSocket error", ex)
        }
    }
}
