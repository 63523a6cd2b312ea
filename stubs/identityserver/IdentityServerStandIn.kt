package identityserver

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.net.InetAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Stand-in for the identity server (not in this repository): a loopback REST server on
 * MockWebServer that the identity SDKs reach through the `identity.baseUrl` setting. Each SDK's
 * calls are answered by an [Endpoints] of its own, in a file of its own beside this one
 * ([VideoIdEndpoints], ...), which keeps what that SDK's calls create; this class hands each call
 * to the endpoints added with [add] until one answers, keeps the tokens that it issued for all of
 * them ([issue], [holder]) and answers a call that none of them knows with 404.
 */
class IdentityServerStandIn {
    /** One SDK's part of the server: the answer to a call under its paths, or null for another's. */
    fun interface Endpoints {
        fun answer(call: Call): MockResponse?
    }

    /** A call as the endpoints read it: [path] is relative to the base URL, without its query. */
    class Call(val request: RecordedRequest) {
        val method: String = request.method.orEmpty()
        val path: String = request.requestUrl!!.encodedPath.removePrefix("/")

        /** The token of an `Authorization: Bearer` header, if any. */
        val bearer: String? = request.getHeader("Authorization")?.removePrefix("Bearer ")?.trim()

        fun query(name: String): String? = request.requestUrl!!.queryParameter(name)

        /** The JSON object sent, or an empty one when nothing was sent. */
        fun body(): Map<String, Any?> {
            val text = request.body.readUtf8()
            return if (text.isBlank()) emptyMap() else objects.fromJson(text) ?: emptyMap()
        }
    }

    private val server = MockWebServer()
    private val endpoints = CopyOnWriteArrayList<Endpoints>()
    private val tokens = ConcurrentHashMap<String, Any>()

    /** Each call the server got, in order, as `METHOD path`. */
    val calls = CopyOnWriteArrayList<String>()

    fun <T : Endpoints> add(endpoints: T): T = endpoints.also { this.endpoints.add(it) }

    /** Issues a new token for [holder] (what the token stands for: a session, a case, ...). */
    fun issue(holder: Any): String = UUID.randomUUID().toString().also { tokens[it] = holder }

    /** What [token] was issued for, if this server issued it and it is of type [T]. */
    inline fun <reified T> holder(token: String?): T? = holderOf(token) as? T

    fun holderOf(token: String?): Any? = token?.let { tokens[it] }

    /** Starts the server on the loopback address and gives its base URL (ending with a slash). */
    fun start(): String {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val call = Call(request)
                calls.add("${call.method} ${call.path}")
                return endpoints.firstNotNullOfOrNull { it.answer(call) }
                    ?: error(404, "NotFound", "No call ${call.method} ${call.path}")
            }
        }
        server.start(InetAddress.getLoopbackAddress(), 0)
        return server.url("/").toString()
    }

    fun shutdown() = server.shutdown()

    companion object {
        private val moshi = Moshi.Builder().build()
        private val objects = moshi.adapter<Map<String, Any?>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )

        private val values = moshi.adapter(Any::class.java)

        /** A JSON answer: [value] is an object (a map) or an array (a list). */
        fun json(value: Any, status: Int = 200): MockResponse = MockResponse()
            .setResponseCode(status)
            .setHeader("Content-Type", "application/json")
            .setBody(values.toJson(value))

        fun empty(status: Int = 204): MockResponse = MockResponse().setResponseCode(status)

        /** The error body that the SDKs read: its code under `error` and its `message`. */
        fun error(status: Int, code: String, message: String): MockResponse =
            json(mapOf("error" to code, "message" to message), status)
    }
}
