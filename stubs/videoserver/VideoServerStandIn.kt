package videoserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import eu.wellevex.stomp.dto.StompHeader
import eu.wellevex.stomp.dto.StompMessage
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.ByteString
import java.io.ByteArrayInputStream
import java.net.InetAddress
import java.net.URL
import java.util.Base64
import java.util.UUID
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.atomic.AtomicInteger
import javax.imageio.ImageIO
import kotlin.math.abs

/**
 * Stand-in for the video identification server (not in this repository): a loopback REST and
 * STOMP-over-WebSocket server on MockWebServer that plays the server's side of a session from what
 * the SDK sends it. REST: the SDK settings (a sticky session the socket must then carry), the
 * document type, the client terms and error reports, each checked for the session's token. STOMP:
 * CONNECT with the token, the event subscription (answered by Video.Connected), VideoStart (refused
 * before the client terms; answered by the service's Started event with a region of interest), a
 * resume (answered by Document.Scanning), the frames (each must be a JPEG of the started video's
 * size and follow the one before; after framesPerScan of them while scanning, Document.Scanned),
 * and the last frame or a finish (answered by the Completed event with a new video id). What it
 * finds wrong is listed in failures and ends the session with the service's Failed event. Tests
 * push further events (notifications, scan-frame requests) with sendEvent and read what the SDK
 * sent from received.
 */
class VideoServerStandIn(
    private val token: String,
    private val documentType: String = "Passport",
    private val scanWidth: Int? = 640,
    private val framesPerScan: Int = 3
) {
    private val gson = Gson()
    private val server = MockWebServer()
    private val sticky = "route=" + UUID.randomUUID()
    private val eventIds = AtomicInteger()

    @Volatile
    private var socket: WebSocket? = null
    private var subscription: String? = null
    private var service = "VideoID"
    private var started: JsonObject? = null
    private var scanning = false
    private var framesInScan = 0
    private var lastIndex = -1

    /** The STOMP SENDs the SDK made, in order. */
    val received = LinkedBlockingQueue<StompMessage>()
    val clientTerms = CopyOnWriteArrayList<JsonObject>()
    val errorReports = CopyOnWriteArrayList<JsonObject>()
    val failures = CopyOnWriteArrayList<String>()

    @Volatile
    var videoId: String? = null
        private set

    fun start(): URL {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = rest(request)
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toUrl()
    }

    fun shutdown() = server.shutdown()

    /** Sends the session an event of the server. */
    fun sendEvent(name: String, data: Any?) {
        val event = JsonObject().apply {
            addProperty("id", eventIds.incrementAndGet())
            addProperty("name", name)
            addProperty("time", System.currentTimeMillis())
            addProperty("ack", false)
            add("data", gson.toJsonTree(data))
        }
        val message = StompMessage(
            "MESSAGE",
            listOf(
                StompHeader("subscription", subscription), StompHeader("destination", "/user/videoId.event"),
                StompHeader("message-id", event["id"].asString), StompHeader("content-type", "application/json")
            ),
            event.toString()
        )
        socket?.send(String(message.compile(), Charsets.UTF_8))
    }

    /** Closes the socket from the server's side, as a server going away does. */
    fun dropConnection() {
        socket?.close(1001, "Going away")
    }

    private fun rest(request: RecordedRequest): MockResponse {
        val path = request.path ?: ""
        if (path.startsWith("/videoid_stream")) {
            if (!path.endsWith("?$sticky") || request.getHeader("Cookie") != "$sticky;") return MockResponse().setResponseCode(403)
            return MockResponse().withWebSocketUpgrade(Stomp())
        }
        if (request.getHeader("Authorization") != token) return MockResponse().setResponseCode(401)
        val body = request.body.readUtf8()
        return when {
            path.startsWith("/sdk/settings/") -> json(settings())
            path.startsWith("/idtypes/") -> json(mapOf("id" to path.substringAfterLast('/').toInt(), "type" to documentType, "scanWidth" to scanWidth))
            path == "/client/terms" -> MockResponse().also { clientTerms.add(JsonParser.parseString(body).asJsonObject) }
            path.endsWith("/errors") -> json(emptyMap<String, Any>()).also { runCatching { errorReports.add(JsonParser.parseString(body).asJsonObject) } }
            else -> MockResponse().setResponseCode(404)
        }
    }

    private fun json(body: Any) = MockResponse().setHeader("Content-Type", "application/json").setBody(gson.toJson(body))

    private fun settings() = mapOf(
        "connection" to mapOf("querystring" to mapOf(sticky.substringBefore('=') to sticky.substringAfter('=')), "cookies" to mapOf(sticky.substringBefore('=') to sticky.substringAfter('='))),
        "forceAdhoc" to true,
        "audio" to mapOf("enabled" to false),
        "messages" to mapOf("en" to mapOf("errors" to mapOf("Connection.Lost" to "Connection lost"), "notifications" to mapOf("Connection.Establishing" to "Connecting")))
    )

    private fun fail(reason: String) {
        failures.add(reason)
        sendEvent("$service.Failed", mapOf("error" to mapOf("error" to "Server.Rejected"), "notification" to mapOf("message" to mapOf("text" to reason))))
    }

    private fun roi(width: Int, height: Int) = mapOf(
        "p1" to mapOf("x" to width / 10, "y" to height / 10), "p2" to mapOf("x" to width * 9 / 10, "y" to height / 10),
        "p3" to mapOf("x" to width * 9 / 10, "y" to height * 9 / 10), "p4" to mapOf("x" to width / 10, "y" to height * 9 / 10)
    )

    private fun complete() {
        videoId = UUID.randomUUID().toString()
        sendEvent("$service.Completed", mapOf("videoId" to videoId))
    }

    private fun frame(body: JsonObject) {
        val video = started ?: return fail("Frame before VideoStart")
        val index = body["index"].asInt
        val last = body["last"].asBoolean
        val image = runCatching { ImageIO.read(ByteArrayInputStream(Base64.getMimeDecoder().decode(body["image"].asString))) }.getOrNull()
            ?: return fail("Frame $index is not a JPEG")
        val width = video["width"].asInt
        val height = video["height"].asInt
        if (abs(image.width - width) > 2 && abs(image.width - height) > 2) return fail("Frame $index is ${image.width}x${image.height}, video ${width}x$height")
        if (index <= lastIndex && !last) return fail("Frame $index after $lastIndex")
        lastIndex = index
        if (last) return complete()
        if (scanning && ++framesInScan >= framesPerScan) {
            scanning = false
            sendEvent("Document.Scanned", null)
        }
    }

    private fun send(frame: StompMessage) {
        received.add(frame)
        val destination = frame.findHeader("destination") ?: ""
        val body = frame.payload?.let { runCatching { JsonParser.parseString(it) }.getOrNull() }
        when {
            destination.endsWith(".start") -> {
                if (clientTerms.isEmpty()) return fail("VideoStart before the client terms")
                started = body!!.asJsonObject
                sendEvent("$service.Started", mapOf("roi" to roi(started!!["width"].asInt, started!!["height"].asInt)))
            }
            destination.endsWith(".resume") -> {
                scanning = true
                framesInScan = 0
                sendEvent("Document.Scanning", null)
            }
            destination == "/videoId.frame" -> frame(body!!.asJsonObject)
            destination.endsWith(".finish") -> complete()
        }
    }

    private inner class Stomp : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
        }

        override fun onMessage(webSocket: WebSocket, text: String) = handle(webSocket, text.toByteArray(Charsets.UTF_8))

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = handle(webSocket, bytes.toByteArray())

        @Synchronized
        private fun handle(webSocket: WebSocket, bytes: ByteArray) {
            val frame = StompMessage.parse(bytes) ?: return
            when (frame.command) {
                "CONNECT", "STOMP" -> {
                    if (frame.findHeader("authorization") != token) {
                        webSocket.send(String(StompMessage("ERROR", listOf(StompHeader("message", "Unauthorized")), null as ByteArray?).compile()))
                        webSocket.close(1008, "Unauthorized")
                        return
                    }
                    service = frame.findHeader("videoType") ?: service
                    webSocket.send(String(StompMessage("CONNECTED", listOf(StompHeader("version", "1.2"), StompHeader("heart-beat", "0,0")), null as ByteArray?).compile()))
                }
                "SUBSCRIBE" -> if (frame.findHeader("destination") == "/user/videoId.event") {
                    subscription = frame.findHeader("id")
                    sendEvent("Video.Connected", mapOf("process" to "Unattended", "attempt" to 1))
                }
                "SEND" -> send(frame)
                "DISCONNECT" -> webSocket.close(1000, null)
            }
        }
    }
}
