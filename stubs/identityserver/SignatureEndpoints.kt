package identityserver

import identityserver.IdentityServerStandIn.Companion.empty
import identityserver.IdentityServerStandIn.Companion.error
import identityserver.IdentityServerStandIn.Companion.json
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import java.security.SecureRandom

/**
 * The signature server's part of the identity server stand-in (the signature and deferred
 * signature SDKs' calls): it trades the proceed tokens that it gave out for signature sessions,
 * serves each session's document, sends a one-time code when a signature is opened (kept in
 * [Session.code], where the text message would carry it), signs with that code and counts the
 * wrong ones; a deferred session's document is accepted without a code.
 */
class SignatureEndpoints(private val server: IdentityServerStandIn) : IdentityServerStandIn.Endpoints {
    /** One document to sign; a null [document] is one the server can't give. */
    class Session(val document: ByteArray?, val deferred: Boolean = false) {
        @Volatile var code: String? = null
        @Volatile var wrongCodes = 0
        @Volatile var signed = false
        @Volatile var accepted = false
    }

    private class Proceed(val session: Session, val languageCode: String?)

    /** A proceed token for [session]; the server's language for it is [languageCode], else the one asked for. */
    fun proceedToken(session: Session, languageCode: String? = null): String = server.issue(Proceed(session, languageCode))

    /** An access token for [session], as a deferred signature's caller holds it. */
    fun accessToken(session: Session): String = server.issue(session)

    override fun answer(call: IdentityServerStandIn.Call): MockResponse? = when ("${call.method} ${call.path}") {
        "POST signature/token" -> {
            val body = call.body()
            val proceed = server.holder<Proceed>(body["proceed_token"] as? String)
            when {
                proceed == null -> error(401, "ProceedToken.Invalid", "Unknown proceed token")
                body["metadata"] !is Map<*, *> -> error(400, "ProceedToken.NoMetadata", "Device metadata missing")
                else -> json(mapOf(
                    "access_token" to server.issue(proceed.session),
                    "language_code" to (proceed.languageCode ?: body["language_code"]),
                ))
            }
        }
        "GET signature/document" -> withSession(call) { session ->
            session.document?.let {
                MockResponse().setHeader("Content-Type", "application/pdf").setBody(Buffer().write(it))
            } ?: error(404, "Signature.DocumentNotFound", "No document")
        }
        "POST signature/request" -> withSession(call) { session ->
            if (session.signed) error(409, "Signature.DocumentAlreadySigned", "Document already signed")
            else empty().also { session.code = (100000 + random.nextInt(900000)).toString() }
        }
        "POST signature/sign" -> withSession(call) { session ->
            val code = session.code
            when {
                code == null -> error(409, SIGNATURE_NOT_REQUESTED, "No signature was requested")
                call.body()["challenge_code"] == code -> empty().also { session.signed = true; session.code = null }
                ++session.wrongCodes >= MAX_WRONG_CODES -> error(400, "Signature.TooManyAttemptsWithOtp", "Too many wrong codes")
                else -> error(400, "Signature.InvalidOtpCode", "Wrong code")
            }
        }
        "POST signature/deferred/accept" -> withSession(call) { session ->
            if (!session.deferred) error(409, SIGNATURE_NOT_REQUESTED, "Not a deferred signature")
            else empty().also { session.accepted = true }
        }
        else -> null
    }

    private fun withSession(call: IdentityServerStandIn.Call, answer: (Session) -> MockResponse): MockResponse =
        server.holder<Session>(call.bearer)?.let(answer) ?: error(401, "Signature.InvalidAccessToken", "Unknown access token")

    private companion object {
        const val MAX_WRONG_CODES = 3
        const val SIGNATURE_NOT_REQUESTED = "Signature.DocumentRequestSignatureError"
        val random = SecureRandom()
    }
}
