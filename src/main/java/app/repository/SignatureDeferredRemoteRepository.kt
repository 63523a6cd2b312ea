/*
 * Wraps SignatureApi for the deferred signature. requestToken streams the document's bytes, and
 * downloadDocument sends the acceptance. Both prefix the token with BEARER and pass any failure
 * through toDeferredError.
 */
package app.repository

import Ga.SignatureApi
import com.squareup.moshi.Moshi
import io.belrilix.signature_deferred_sdk.data.error.ServerErrorData
import io.belrilix.signature_deferred_sdk.data.error.SignatureDeferredError
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import java.io.IOException
import java.io.InputStream

/**
 * The signature server, as the deferred signature screen uses it, with its failures as
 * [SignatureDeferredError]s. Each call takes the session's access token.
 */
class SignatureDeferredRemoteRepository internal constructor(
    private val api: SignatureApi,
    private val moshi: Moshi,
) {
    /** The document to sign. */
    fun requestToken(accessToken: String): Single<InputStream> =
        api.getDocument(BEARER + accessToken)
            .map { response ->
                if (!response.isSuccessful) throw HttpException(response)
                // A successful answer without a body becomes a DOCUMENT_DOWNLOAD_ERROR. Otherwise
                // the live body stream goes to the subscriber, which must read and close it.
                response.body()?.byteStream() ?: throw SignatureDeferredError.Server(
                    SignatureDeferredError.DOCUMENT_DOWNLOAD_ERROR, "Document response body is empty"
                )
            }
            .onErrorResumeNext { Single.error(toDeferredError(it)) }

    /** Accepts the document: the server signs it later. */
    fun downloadDocument(accessToken: String): Completable =
        api.acceptDocument(BEARER + accessToken)
            .onErrorResumeNext { Completable.error(toDeferredError(it)) }

    /**
     * An HTTP error becomes Server with the code and message from its JSON body. If the body is
     * missing or not valid ServerErrorData, the fallback is "HTTP <status>" with the status
     * message; a 503 with an HTML page, for example, gives "HTTP 503". An IOException becomes
     * Network, and any other failure passes through unchanged.
     */
    private fun toDeferredError(error: Throwable): Throwable = when (error) {
        is HttpException -> {
            // string() consumes the error body, so it can be read only once.
            val body = error.response()?.errorBody()?.string()
            val data = body?.let { runCatching { moshi.adapter(ServerErrorData::class.java).fromJson(it) }.getOrNull() }
            SignatureDeferredError.Server(data?.error ?: "HTTP ${error.code()}", data?.message ?: error.message())
        }
        is IOException -> SignatureDeferredError.Network(error.javaClass.simpleName, error.message ?: "Network error")
        else -> error
    }

    /**
     * The trailing space is required, because each call builds the header as BEARER followed
     * directly by the token.
     */
    private companion object {
        const val BEARER = "Bearer "
    }
}
