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
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.ByteBuffer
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
 * size, taken in the order they come; after framesPerScan of them while scanning, Document.Scanned),
 * and the last frame or a finish (answered by the Completed event with a new video id). What it
 * finds wrong is listed in failures and ends the session with the service's Failed event. Tests
 * push further events (notifications, scan-frame requests) with sendEvent and read what the SDK
 * sent from received.
 * Without adhoc, the video goes over WebRTC: the ICE server list (its own UDP port), the answer to
 * the SDK's offer (for each m-line the first offered codec it takes: opus, VP8 or H264; it sends
 * video back only in attended sessions, the agent's), its host candidate, STUN binding responses
 * to the SDK's candidates (the first one is RTCConnection.Established, followed by
 * StreamStats.Start), the RTP frames (counted while scanning; an agent's frame goes back for each)
 * and the stats reports (a scan ends on the first report after framesPerScan frames). In attended
 * sessions the agent joins on the first stats report and starts each scan; the test, as the agent,
 * completes the video.
 */
class VideoServerStandIn(
    @Volatile var token: String,
    private val documentType: String = "Passport",
    private val scanWidth: Int? = 640,
    private val framesPerScan: Int = 3,
    private val adhoc: Boolean = true,
    private val process: String = "Unattended"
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
    private var udp: DatagramSocket? = null
    private val ufrag = UUID.randomUUID().toString().take(8)
    private var offerUfrag: String? = null
    private val clientCandidates = CopyOnWriteArrayList<InetSocketAddress>()
    private var agentVideo = false
    private var agentJoined = false
    private var phasesLeft = 0

    /** The answer to the SDK's offer and the codecs it chose, once there was an offer. */
    @Volatile
    var answer: String? = null
        private set
    val codecs = CopyOnWriteArrayList<String>()

    /** The stats reports that the SDK sent. */
    val stats = CopyOnWriteArrayList<JsonObject>()

    /** The scans that ended (Document.Scanned sent). */
    val scans = AtomicInteger()

    /** The rotations of the SDK's video (its CVO), each time it changed. */
    val rotations = CopyOnWriteArrayList<Int>()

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

    fun shutdown() {
        server.shutdown()
        udp?.close()
    }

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
        "forceAdhoc" to adhoc,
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

    /** Completes the video with a new video id; in attended sessions the agent (the test) does it. */
    fun complete() {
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
        if (last) return complete()
        if (scanning && ++framesInScan >= framesPerScan) scanned()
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
            destination.endsWith(".resume") -> scan()
            destination == "/videoId.frame" -> frame(body!!.asJsonObject)
            destination.endsWith(".finish") -> complete()
            destination == "/iceServer.list" -> iceServers()
            destination == "/conference.connectUser" -> answer(body!!.asJsonObject["sdpOffer"].asString)
            destination == "/conference.addIceCandidate" -> candidate(body!!.asJsonObject)
            destination == "/videoId.control" && body!!.asJsonObject["name"]?.asString == "Stream.Stats" ->
                stats(body.asJsonObject["data"].asJsonObject)
        }
    }

    private fun scan() {
        scanning = true
        framesInScan = 0
        sendEvent("Document.Scanning", null)
    }

    private fun scanned() {
        scanning = false
        sendEvent("Document.Scanned", null)
        scans.incrementAndGet()
    }

    private fun iceServers() {
        if (adhoc) return fail("ICE servers asked for in an ad hoc session")
        val socket = udp ?: DatagramSocket(InetSocketAddress(InetAddress.getLoopbackAddress(), 0)).also {
            udp = it
            Thread({ receive(it) }, "video-server-udp").apply { isDaemon = true }.start()
        }
        sendEvent("IceServer.List", listOf(mapOf("url" to "stun:${socket.localAddress.hostAddress}:${socket.localPort}", "username" to "", "password" to "")))
    }

    /** Answers each m-line of the offer with the first offered codec taken here, or refuses it. */
    private fun answer(offer: String) {
        val video = started ?: return fail("Offer before VideoStart")
        if (video["protocol"]?.asString != "WebRTC") return fail("Offer for a ${video["protocol"]} video")
        val socket = udp ?: return fail("Offer before the ICE servers")
        val lines = offer.split("\r\n", "\n")
        offerUfrag = lines.firstOrNull { it.startsWith("a=ice-ufrag:") }?.substringAfter(':') ?: return fail("Offer without ICE ufrag")
        val out = StringBuilder("v=0\r\no=- ${System.nanoTime()} 2 IN IP4 127.0.0.1\r\ns=-\r\nt=0 0\r\n")
        lines.forEachIndexed { i, line ->
            if (!line.startsWith("m=")) return@forEachIndexed
            val fields = line.substring(2).split(" ")
            val kind = fields[0]
            val media = lines.drop(i + 1).takeWhile { !it.startsWith("m=") }
            val rtpmap = media.filter { it.startsWith("a=rtpmap:") }.associate { it.substring(9).substringBefore(' ') to it.substringAfter(' ').substringBefore('/').uppercase() }
            val taken = if (kind == "audio") setOf("OPUS") else setOf("VP8", "H264")
            val format = fields.drop(3).firstOrNull { rtpmap[it] in taken }
            val mid = media.firstOrNull { it.startsWith("a=mid:") }?.substringAfter(':') ?: return fail("m-line without mid")
            val sends = kind == "video" && process == "Attended"
            agentVideo = agentVideo || sends
            format?.let { codecs.add(rtpmap[it]) }
            out.append("m=$kind ${if (format == null) 0 else 9} ${fields[2]} ${format ?: fields[3]}\r\nc=IN IP4 0.0.0.0\r\n")
                .append("a=ice-ufrag:$ufrag\r\na=ice-pwd:${UUID.randomUUID()}\r\na=mid:$mid\r\n${if (sends) "a=sendrecv" else "a=recvonly"}\r\na=rtcp-mux\r\n")
            format?.let { out.append("a=rtpmap:$it ${media.first { l -> l.startsWith("a=rtpmap:$it ") }.substringAfter(' ')}\r\n") }
        }
        answer = out.toString()
        sendEvent("SdpAnswer.Generated", answer)
        sendEvent("IceCandidate.Found", mapOf("sdpMid" to "0", "sdpMLineIndex" to 0,
            "candidate" to "candidate:1 1 udp 2122260223 ${socket.localAddress.hostAddress} ${socket.localPort} typ host generation 0"))
    }

    private fun candidate(body: JsonObject) {
        val fields = body["candidate"].asString.split(" ")
        clientCandidates.add(InetSocketAddress(fields[4], fields[5].toInt()))
    }

    /** A scan ends on the first stats report after framesPerScan RTP frames arrived in it. */
    private fun stats(data: JsonObject) {
        val report = data["stats"]?.asJsonObject ?: return fail("Stats without their values")
        stats.add(report)
        agentJoined = agentVideo
        if (data["protocol"]?.asString != "WebRTC" || report["framesSent"] == null) return fail("Stats without the video sent: $report")
        if (scanning && framesInScan >= framesPerScan) {
            scanned()
            if (process == "Attended" && --phasesLeft > 0) scan()
        }
    }

    private fun receive(socket: DatagramSocket) {
        val buffer = ByteArray(2048)
        while (!socket.isClosed) {
            val packet = DatagramPacket(buffer, buffer.size)
            try {
                socket.receive(packet)
            } catch (e: java.io.IOException) {
                return
            }
            val data = ByteBuffer.wrap(packet.data, 0, packet.length)
            val from = packet.socketAddress as InetSocketAddress
            if (packet.length >= 20 && data.getInt(4) == 0x2112A442 && data.getShort(0).toInt() == 0x0001) {
                binding(data, from, socket)
            } else if (packet.length >= 18 && (data.get(0).toInt() and 0xc0) == 0x80) {
                synchronized(this) { rtp(data.getShort(16).toInt(), from, socket) }
            }
        }
    }

    /** Answers a binding request of the SDK's (its USERNAME "<ours>:<its>") from one of its candidates. */
    private fun binding(request: ByteBuffer, from: InetSocketAddress, socket: DatagramSocket) {
        val length = request.getShort(22).toInt()
        val username = String(request.array(), 24, length, Charsets.UTF_8)
        if (username != "$ufrag:$offerUfrag" || from !in clientCandidates) return
        val response = ByteBuffer.allocate(32).putShort(0x0101).putShort(12).put(request.array(), 4, 16)
            .putShort(0x0020).putShort(8).put(0).put(1).putShort((from.port xor 0x2112).toShort())
            .putInt(ByteBuffer.wrap(from.address.address).int xor 0x2112A442)
        socket.send(DatagramPacket(response.array(), 32, from))
        synchronized(this) {
            if (phasesLeft == 0 && started != null) {
                phasesLeft = phases()
                sendEvent("RTCConnection.Established", null)
                sendEvent("StreamStats.Start", mapOf("interval" to 200))
                if (process == "Attended") scan()
            }
        }
    }

    private fun phases(): Int {
        val sides = if (documentType == "Passport" || documentType == "Visa") 1 else 2
        return if (service == "VideoScan") sides else sides + 1
    }

    /**
     * A frame of the SDK's video; in attended sessions the agent's frame goes back (16x12 I420)
     * once the agent has joined, which it does on the SDK's first stats report.
     */
    private fun rtp(rotation: Int, from: InetSocketAddress, socket: DatagramSocket) {
        if (rotations.lastOrNull() != rotation) rotations.add(rotation)
        if (scanning) framesInScan++
        if (agentJoined) {
            val frame = ByteBuffer.allocate(18 + 16 * 12 * 3 / 2).put(0x80.toByte()).put(96).putShort(0).putInt(0).putInt(1)
                .putShort(16).putShort(12).putShort(0)
            while (frame.hasRemaining()) frame.put(0x80.toByte())
            socket.send(DatagramPacket(frame.array(), frame.capacity(), from))
        }
    }

    private inner class Stomp : WebSocketListener() {
        override fun onOpen(webSocket: WebSocket, response: Response) {
            socket = webSocket
        }

        override fun onMessage(webSocket: WebSocket, text: String) = handle(webSocket, text.toByteArray(Charsets.UTF_8))

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) = handle(webSocket, bytes.toByteArray())

        private fun handle(webSocket: WebSocket, bytes: ByteArray): Unit = synchronized(this@VideoServerStandIn) {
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
                    sendEvent("Video.Connected", mapOf("process" to process, "attempt" to 1))
                }
                "SEND" -> send(frame)
                "DISCONNECT" -> webSocket.close(1000, null)
            }
        }
    }
}
