/*
 * Plain JUnit tests of the session's wire rules, run without the Robolectric runner. They cover
 * STOMP frames built and parsed back, events typed by name through the Gson deserializer,
 * highlight outlines scaled to the screen, the socket URL derived from the REST URL, and the
 * sticky-session and cookie state. Each test builds its inputs directly. Only the last touches
 * shared state, and it clears that state before and after.
 */
package eu.wellevex.sdklite.video

import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import eu.wellevex.sdklite.video.config.Environment
import eu.wellevex.sdklite.video.contract.api.stomp.VideoEventType
import eu.wellevex.sdklite.video.contract.dto.domain.Point
import eu.wellevex.sdklite.video.contract.dto.rest.response.Connection
import eu.wellevex.sdklite.video.contract.dto.stomp.event.HighLight
import eu.wellevex.sdklite.video.contract.dto.stomp.event.IceServerInfo
import eu.wellevex.sdklite.video.contract.dto.stomp.event.ProtocolEvent
import eu.wellevex.sdklite.video.contract.dto.stomp.event.VideoConnected
import eu.wellevex.sdklite.video.json.NotificationDeserializer
import eu.wellevex.sdklite.video.service.clear
import eu.wellevex.sdklite.video.service.generateStickySessions
import eu.wellevex.sdklite.video.service.getHeadersJava
import eu.wellevex.sdklite.video.service.getStickySessionsJava
import eu.wellevex.sdklite.video.service.mapper.HighLightsMapper
import eu.wellevex.stomp.dto.StompHeader
import eu.wellevex.stomp.dto.StompMessage
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.net.URL

class ProtocolRulesTest {

    @Test
    fun stompFramesKeepBinaryBodiesAndEscapedHeaders() {
        // The body holds a zero byte among others, so matching bytes after the round trip show the
        // body is not cut short at it.
        val body = byteArrayOf(1, 0, 10, 58, -1)
        // The note value holds a colon and a newline, which STOMP escapes in header values. The
        // empty header has a null value, which must read back as null.
        val frame = StompMessage("SEND", listOf(StompHeader("destination", "/media.stream"), StompHeader("note", "a:b\nc"), StompHeader("empty", null)), body)

        val parsed = StompMessage.parse(frame.compile())!!

        assertEquals("SEND", parsed.command)
        assertEquals("a:b\nc", parsed.findHeader("note"))
        assertNull(parsed.findHeader("empty"))
        assertArrayEquals(body, parsed.body)
        // A lone newline, the STOMP heart-beat, parses to null rather than to a frame.
        assertNull(StompMessage.parse("\n".toByteArray()))
    }

    @Test
    fun eventsAreTypedByTheirNames() {
        // The first map gives a class for each event name, and the second gives a generic type for
        // list data.
        val gson = GsonBuilder().registerTypeAdapter(ProtocolEvent::class.java, NotificationDeserializer(
            mapOf("Video.Connected" to VideoConnected::class.java),
            mapOf("IceServer.List" to object : TypeToken<List<IceServerInfo>>() {}.type)
        )).create()
        fun event(name: String, data: String) =
            gson.fromJson("""{"id":3,"name":"$name","time":5,"ack":false,"data":$data}""", ProtocolEvent::class.java)

        assertEquals(2, (event("Video.Connected", """{"process":"Attended","attempt":2}""").data as VideoConnected).att())
        assertEquals("turn:x", (event("IceServer.List", """[{"url":"turn:x"}]""").data as List<*>).filterIsInstance<IceServerInfo>().single().url)
        // SdpAnswer.Generated is in neither map, yet its data still comes back as the string; a
        // name that is known nowhere gives null data.
        assertEquals("v=0", event("SdpAnswer.Generated", "\"v=0\"").data)
        assertNull(event("Unlisted.Event", "{}").data)
        // Wire names map to enum constants whose names need not match them, and unknown names map
        // to Unknown rather than failing.
        assertEquals(VideoEventType.VideoFailed, VideoEventType.getValue("VideoScan.Failed"))
        assertEquals(VideoEventType.Unknown, VideoEventType.getValue("Unlisted.Event"))
    }

    @Test
    fun highlightsAreClosedOutlinesScaledToTheScreen() {
        // Scale 2 on x and 3 on y turns (1,1), (5,1), (5,4) into (2,3), (10,3), (10,12). The
        // outline is three segments given as start and end pairs, the last one going back to
        // (2,3).
        val outline = HighLightsMapper(2f, 3f).map(HighLight("mrz", listOf(Point(1, 1), Point(5, 1), Point(5, 4))))

        assertArrayEquals(floatArrayOf(2f, 3f, 10f, 3f, 10f, 3f, 10f, 12f, 10f, 12f, 2f, 3f), outline.points, 0f)
    }

    @Test
    fun socketAddressFollowsTheRestAddress() {
        // https becomes wss and http becomes ws, keeping the host, port and path.
        assertEquals("wss://video.example/api/", Environment(URL("https://video.example/api/"), "t").getWebSocketURL())
        assertEquals("ws://127.0.0.1:8080/", Environment(URL("http://127.0.0.1:8080/"), "t").getWebSocketURL())
    }

    @Test
    fun settingsWithAnEmptyQuerystringLeaveTheStickySessionUnsetAndKeepTheCookies() {
        // The sticky-session state lives behind top-level functions, so it is cleared first and
        // again at the end to keep other tests from seeing it.
        clear()
        // No querystring and one cookie: the cookie comes out as name=value; in the Cookie header.
        generateStickySessions(Connection(null, mapOf("route" to "a"), emptyMap()))

        assertNull(getStickySessionsJava())
        assertEquals(mapOf("Cookie" to "route=a;"), getHeadersJava())
        clear()
    }
}
