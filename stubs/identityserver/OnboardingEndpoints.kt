package identityserver

import identityserver.IdentityServerStandIn.Companion.empty
import identityserver.IdentityServerStandIn.Companion.error
import identityserver.IdentityServerStandIn.Companion.json
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The identity server's onboarding and micropayment calls, for [IdentityServerStandIn]. A proceed
 * token that [accept] was given opens a [Case]; its proceed call opens a [Session], with the
 * tokens of the steps that follow: the video identification's (a case of [videoId], without a
 * document to choose), the micropayment's when one is due, and the access token of the consent
 * calls (for a deferred flow also the deferred signature's access token at [signature]). The
 * session's documents are served under `documents/`, on the host that the session's mobile base
 * URL names (this server); the signature's proceed token is pending until the session's video
 * identification is authorised and its contract is there (the bank's office, the test in its place,
 * sets [Case.contract]). The micropayment's end, as the SDK reports it, is kept on the
 * session.
 */
class OnboardingEndpoints(
    private val server: IdentityServerStandIn,
    private val videoId: VideoIdEndpoints,
    private val signature: SignatureEndpoints,
) : IdentityServerStandIn.Endpoints {
    /** What a proceed token opens: the flow type, the documents to accept by type, the contract, a micropayment. */
    class Case(
        val documents: Map<String, ByteArray>,
        @Volatile var contract: ByteArray?,
        val flowType: String = STANDARD,
        val micropayment: Boolean = false,
    )

    class Session(val case: Case) {
        val videoCase = VideoIdEndpoints.Case(selectDocument = false)
        @Volatile var languageCode: String? = null
        @Volatile var acceptedDocuments: List<Any?>? = null
        @Volatile var signature: SignatureEndpoints.Session? = null
        @Volatile var signatureProceedToken: String? = null
        @Volatile var micropaymentStatus: String? = null
        @Volatile var micropaymentError: String? = null
    }

    /** A token of a session for one of its steps. */
    private class Grant(val step: String, val session: Session)

    private val cases = ConcurrentHashMap<String, Case>()
    private val used = ConcurrentHashMap.newKeySet<String>()
    private val accessTokens = ConcurrentHashMap<String, Session>()
    val sessions = CopyOnWriteArrayList<Session>()

    fun accept(proceedToken: String, case: Case) {
        cases[proceedToken] = case
    }

    override fun answer(call: IdentityServerStandIn.Call): MockResponse? {
        val body by lazy { call.body() }
        return when ("${call.method} ${call.path}") {
            "POST onboarding/mobile-base-url" ->
                if (cases.containsKey(body["proceedToken"])) json(mapOf("baseMobileUrl" to call.request.requestUrl!!.resolve("/").toString()))
                else error(401, PROCEED_TOKEN_INVALID, "The proceed token is unknown or used")
            "POST onboarding/proceed" -> proceed(body["proceed_token"] as? String)
            "POST onboarding/video-id/access-token" -> withGrant(body["proceedToken"], VIDEO) { session ->
                videoAccessToken(session, body["languageCode"] as? String)
            }
            "GET onboarding/documents" -> withSession(call) { session ->
                val host = call.request.requestUrl!!.let { "${it.host}:${it.port}" }
                json(session.case.documents.keys.map { mapOf("id" to it, "type" to it, "s3Url" to "$host/documents/$it") })
            }
            "POST onboarding/documents/accepted" -> withSession(call) { session ->
                val accepted = body["acceptedDocuments"] as? List<*>
                if (accepted?.toSet() != session.case.documents.keys) error(400, "Documents.NotAccepted", "Every document must be accepted")
                else empty().also { session.acceptedDocuments = accepted }
            }
            "GET onboarding/signature" -> withSession(call) { session ->
                val ready = session.case.contract != null && videoId.sessions.any { it.case === session.videoCase && it.authorized }
                if (!ready) json(mapOf("status" to "pending"))
                else json(mapOf("status" to "ready", "proceedToken" to signatureProceedToken(session)))
            }
            "POST onboarding/micropayment" -> withGrant(body["proceed_token"], MICROPAYMENT) { session ->
                json(mapOf("wizardSessionKey" to UUID.randomUUID().toString(), "accessToken" to server.issue(Grant(PAYMENT, session))))
            }
            "POST micropayment/complete" -> {
                val session = server.holder<Grant>(call.bearer)?.takeIf { it.step == PAYMENT }?.session
                val status = body["status"] as? String
                when {
                    session == null -> error(401, "Micropayment.InvalidAccessToken", "Unknown access token")
                    status != "success" && status != "error" -> error(400, "Request.Invalid", "Unknown status $status")
                    else -> empty().also { session.micropaymentStatus = status; session.micropaymentError = body["errorCode"] as? String }
                }
            }
            else -> if (call.method == "GET" && call.path.startsWith("documents/")) document(call.path.removePrefix("documents/")) else null
        }
    }

    private fun proceed(proceedToken: String?): MockResponse {
        val case = proceedToken?.let { cases.remove(it) }
            ?: return error(401, PROCEED_TOKEN_INVALID, "The proceed token is unknown or used")
        val session = Session(case).also { sessions.add(it) }
        val micropayment = if (case.micropayment) server.issue(Grant(MICROPAYMENT, session)) else NONE
        return json(
            mapOf(
                "accessToken" to server.issue(session).also { accessTokens[it] = session },
                "flowType" to case.flowType,
                "micropayment" to micropayment,
                "micropaymentProceedToken" to micropayment,
                "welleVexProceedToken" to server.issue(Grant(VIDEO, session)),
            )
        )
    }

    /** The video identification's proceed token, and the access token of the session's later calls. */
    private fun videoAccessToken(session: Session, languageCode: String?): MockResponse {
        languageCode ?: return error(400, "Request.Invalid", "languageCode is required")
        session.languageCode = languageCode
        val videoProceedToken = UUID.randomUUID().toString().also { videoId.accept(it, session.videoCase) }
        val token = if (session.case.flowType == DEFERRED) {
            signature.accessToken(SignatureEndpoints.Session(session.case.contract, deferred = true).also { session.signature = it })
        } else server.issue(session)
        accessTokens[token] = session
        return json(mapOf("accessToken" to token, "languageCode" to languageCode, "videoProceedToken" to videoProceedToken))
    }

    @Synchronized
    private fun signatureProceedToken(session: Session): String = session.signatureProceedToken
        ?: signature.proceedToken(SignatureEndpoints.Session(session.case.contract).also { session.signature = it })
            .also { session.signatureProceedToken = it }

    private fun document(type: String): MockResponse =
        sessions.firstNotNullOfOrNull { it.case.documents[type] }
            ?.let { MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().write(it)) }
            ?: error(404, "Document.NotFound", "No document $type")

    /** Answers with the session whose token of [step] was sent; such a token is used once. */
    private fun withGrant(token: Any?, step: String, answer: (Session) -> MockResponse): MockResponse =
        server.holder<Grant>(token as? String)?.takeIf { it.step == step && used.add(token as String) }
            ?.let { answer(it.session) }
            ?: error(401, PROCEED_TOKEN_INVALID, "The proceed token is unknown or used")

    private fun withSession(call: IdentityServerStandIn.Call, answer: (Session) -> MockResponse): MockResponse =
        call.bearer?.let { accessTokens[it] }?.let(answer) ?: error(401, "AccessToken.Invalid", "Unknown access token")

    companion object {
        const val STANDARD = "standard"
        const val DEFERRED = "deferred"
        const val PROCEED_TOKEN_INVALID = "ProceedToken.Invalid"
        private const val NONE = "none"
        private const val VIDEO = "video"
        private const val MICROPAYMENT = "micropayment"
        private const val PAYMENT = "payment"
    }
}
