package identityserver

import identityserver.IdentityServerStandIn.Companion.empty
import identityserver.IdentityServerStandIn.Companion.error
import identityserver.IdentityServerStandIn.Companion.json
import okhttp3.mockwebserver.MockResponse
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The identity server's video identification calls (api.ServiceApi), for [IdentityServerStandIn].
 * A proceed token that [accept] was given opens a [Case]; exchanged once, it gives an access token
 * for a new [Session]. The document types (with their countries) are those held in
 * [documentTypes]; a chosen document is the id of one of their countries. Starting the video hands
 * out the video server's address ([videoServerUrl]) with a video token and sets the status to
 * PENDING; the status then is what the video server (the test, in its place) sets on the session,
 * and only a COMPLETED video is authorised. Error reports are kept on the session.
 */
class VideoIdEndpoints(private val server: IdentityServerStandIn) : IdentityServerStandIn.Endpoints {
    /** What a proceed token opens: a document to choose or a fixed one, the polling settings, the phone. */
    class Case(
        val selectDocument: Boolean = true,
        val documentId: Int = 1,
        val statusDelaySeconds: Long = 0,
        val statusRetries: Long = 2,
        val phoneNumber: String = "+34600111222"
    )

    class Session(val case: Case, val languageCode: String) {
        @Volatile var documentId: Int? = if (case.selectDocument) null else case.documentId
        @Volatile var videoToken: String? = null
        /** Null until the video starts; then PENDING, IN_PROGRESS or COMPLETED. */
        @Volatile var status: String? = null
        @Volatile var authorized = false
        @Volatile var statusChecks = 0
        val errorReports = CopyOnWriteArrayList<Map<String, Any?>>()
    }

    private val cases = ConcurrentHashMap<String, Case>()
    val sessions = CopyOnWriteArrayList<Session>()

    @Volatile
    var documentTypes: List<Map<String, Any?>> = listOf(
        documentType("PASSPORT", country(1, "ES", "España", "Spain"), country(2, "DE", "Deutschland", "Germany")),
        documentType("ID_CARD", country(3, "ES", "España", "Spain"))
    )

    /** The video server's base URL that a started video is sent to; the identity server's own when unset. */
    @Volatile
    var videoServerUrl: String? = null

    fun accept(proceedToken: String, case: Case = Case()) {
        cases[proceedToken] = case
    }

    override fun answer(call: IdentityServerStandIn.Call): MockResponse? {
        if (!call.path.startsWith("videoid/")) return null
        val route = "${call.method} ${call.path.removePrefix("videoid/")}"
        if (route == "POST access-token") return accessToken(call.body())
        val session = server.holder<Session>(call.bearer)
            ?: return error(401, "AccessToken.Invalid", "Unknown access token")
        return when (route) {
            "GET document-types" -> json(mapOf("documentTypes" to documentTypes))
            "POST document-type" -> selectDocument(session, (call.body()["id"] as? Number)?.toInt())
            "POST video" -> startVideo(session, call)
            "GET video/status" -> session.status?.let { session.statusChecks++; json(mapOf("status" to it)) }
                ?: error(409, "Video.NotStarted", "The video has not started")
            "POST authorization" -> if (session.status == "COMPLETED") {
                session.authorized = true
                empty()
            } else error(409, "Video.NotCompleted", "The video is not completed")
            "POST error" -> {
                val body = call.body()
                if (body["code"] !is String || body["message"] !is String) error(400, "Request.Invalid", "code and message are required")
                else empty().also { session.errorReports.add(body) }
            }
            "GET phone-info" -> json(
                mapOf("phoneNumber" to session.case.phoneNumber, "phoneNumberRegExp" to "\\+[0-9]{8,15}", "isPhoneNumberEditable" to true)
            )
            else -> null
        }
    }

    private fun accessToken(body: Map<String, Any?>): MockResponse {
        val proceedToken = body["proceedToken"] as? String
        val languageCode = body["languageCode"] as? String
            ?: return error(400, "Request.Invalid", "languageCode is required")
        val case = proceedToken?.let { cases.remove(it) }
            ?: return error(401, "ProceedToken.Invalid", "The proceed token is unknown or used")
        val session = Session(case, languageCode).also { sessions.add(it) }
        return json(
            mapOf(
                "accessToken" to server.issue(session),
                "languageCode" to languageCode,
                "videoStatusRequestDelayS" to case.statusDelaySeconds,
                "videoStatusRequestRetry" to case.statusRetries,
                "shouldSelectDocument" to case.selectDocument
            )
        )
    }

    private fun selectDocument(session: Session, id: Int?): MockResponse {
        val known = documentTypes.any { type -> (type["countries"] as List<*>).any { (it as Map<*, *>)["id"] == id } }
        if (id == null || !known) return error(404, "Document.Unknown", "No document $id")
        session.documentId = id
        return empty()
    }

    private fun startVideo(session: Session, call: IdentityServerStandIn.Call): MockResponse {
        val documentId = session.documentId ?: return error(409, "Document.NotSelected", "No document was chosen")
        val videoToken = server.issue(session)
        session.videoToken = videoToken
        session.status = "PENDING"
        val base = videoServerUrl ?: call.request.requestUrl!!.resolve("/video/").toString()
        return json(mapOf("welleVexAuthorization" to videoToken, "welleVexDocType" to documentId, "welleVexUrl" to base))
    }

    companion object {
        fun country(id: Int, code: String, name: String, nameEn: String) = mapOf(
            "id" to id, "countryCode" to code, "countryName" to name, "countryNameEN" to nameEn, "countryIcon" to code
        )

        fun documentType(name: String, vararg countries: Map<String, Any?>) =
            mapOf("documentName" to name, "countries" to countries.toList())
    }
}
