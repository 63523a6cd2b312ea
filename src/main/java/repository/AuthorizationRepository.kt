/*
 * Wraps each ServiceApi call of the video identification flow. bearer turns the access token into
 * an Authorization value, and mapErrors replaces any failure with a VideoIdError from toError.
 * toError parses an HTTP error body with the Moshi adapter and falls back to the status code and
 * reason phrase when the body is missing or unreadable. I/O failures become network errors, and
 * anything else goes through toVideoIdError.
 */
package repository

import api.ServiceApi
import com.squareup.moshi.Moshi
import io.belrilix.videoid_sdk.data.error.ServerErrorDataJsonAdapter
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.data.error.toVideoIdError
import io.belrilix.videoid_sdk.data.model.remote.authorization.PhoneInfoResponseModel
import io.belrilix.videoid_sdk.data.model.remote.authorization.StartVideoResponseModel
import io.belrilix.videoid_sdk.data.model.remote.authorization.VideoAccessTokenRequestModel
import io.belrilix.videoid_sdk.data.model.remote.authorization.VideoAccessTokenResponseModel
import io.belrilix.videoid_sdk.data.model.remote.error.ErrorReportRequestModel
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType
import io.belrilix.videoid_sdk.data.model.remote.pickers.SelectDocumentTypeRequestModel
import io.belrilix.videoid_sdk.data.model.remote.video_status.VideoStatusResponseModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.HttpException
import java.io.IOException

/**
 * The video identification SDK's calls to the identity server. A call that the server refuses fails
 * with [VideoIdError.Server] carrying the server's error code and message, one that doesn't reach
 * it with [VideoIdError.Network].
 */
class AuthorizationRepository(private val api: ServiceApi, moshi: Moshi) {
    /**
     * Built once per repository from the injected Moshi and reused for every error body.
     */
    private val errorAdapter = ServerErrorDataJsonAdapter(moshi)

    /**
     * Takes no bearer header: the proceed token and the language code travel in the request body.
     */
    fun fetchAccessToken(proceedToken: String, languageCode: String): Single<VideoAccessTokenResponseModel> =
        api.requestAccessToken(VideoAccessTokenRequestModel(proceedToken, languageCode)).mapErrors()

    fun fetchDocumentTypes(accessToken: String): Single<List<DocumentType>> =
        api.documentTypes(bearer(accessToken)).map { it.documentTypes }.mapErrors()

    /** Selects the document of the chosen country ([documentId], the country's id in its document type). */
    fun fetchCountries(accessToken: String, documentId: Int): Completable =
        api.selectDocumentType(bearer(accessToken), SelectDocumentTypeRequestModel(documentId)).mapErrors()

    fun startVideo(accessToken: String): Single<StartVideoResponseModel> =
        api.startVideo(bearer(accessToken)).mapErrors()

    fun fetchVideoStatus(accessToken: String): Single<VideoStatusResponseModel> =
        api.videoStatus(bearer(accessToken)).mapErrors()

    fun authorize(accessToken: String): Completable = api.authorize(bearer(accessToken)).mapErrors()

    fun reportError(accessToken: String, code: String, message: String): Completable =
        api.reportError(bearer(accessToken), ErrorReportRequestModel(code, message)).mapErrors()

    fun getPhoneInfo(accessToken: String): Single<PhoneInfoResponseModel> =
        api.phoneInfo(bearer(accessToken)).mapErrors()

    private fun bearer(accessToken: String) = "Bearer $accessToken"

    /**
     * onErrorResumeNext replaces only the error, so values and completion pass through unchanged.
     * Because every public call ends with it, callers see VideoIdError rather than a raw
     * HttpException or IOException.
     */
    private fun <T : Any> Single<T>.mapErrors(): Single<T> = onErrorResumeNext { Single.error(toError(it)) }

    private fun Completable.mapErrors(): Completable = onErrorResumeNext { Completable.error(toError(it)) }

    private fun toError(error: Throwable): VideoIdError = when (error) {
        is HttpException -> {
            // runCatching covers both reading and parsing the body, so an empty, non-JSON or
            // malformed body yields null instead of a second error. string() consumes the error
            // body, so it can be read only once.
            val body = runCatching { error.response()?.errorBody()?.string()?.let(errorAdapter::fromJson) }.getOrNull()
            // Example: a 404 whose body can't be parsed becomes Server("HTTP_404", reason phrase).
            // A parsed body that lacks only a message keeps its error code and takes the reason
            // phrase as its message.
            VideoIdError.Server(body?.error ?: "HTTP_${error.code()}", body?.message ?: error.message())
        }
        is IOException -> VideoIdError.Network(error::class.java.simpleName, error.message ?: "Network error")
        else -> error.toVideoIdError()
    }
}
