/*
 * Wraps the signature API's calls as RxJava Single and Completable results. Every call that takes
 * an access token sends it as a bearer Authorization value, while requestAccessToken sends none
 * and returns the Credentials whose token the other calls take.
 */
package app.signature.remote

import Ga.SignatureApi
import Ia.BaseRemoteSource
import com.squareup.moshi.Moshi
import io.belrilix.core_sdk.data.api.DeviceMetadata
import io.belrilix.signature_sdk.data.error.SignatureError
import io.belrilix.signature_sdk.data.model.remote.signature.RequestAccessTokenModel
import io.belrilix.signature_sdk.data.model.remote.signature.SignDocumentModel
import okhttp3.ResponseBody
import io.reactivex.rxjava3.functions.Function
import retrofit2.Response
import java.io.InputStream
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

internal class RemoteSignatureDataSource constructor(

    private val signatureApi: SignatureApi,

    moshi: Moshi

) : BaseRemoteSource(moshi), SignatureDataSource {

    private companion object {
        /**
         * The trailing space is needed because the token is appended directly, so "abc" becomes
         * "Bearer abc".
         */
        private const val AUTHENTICATION_BEARER = "Bearer "
    }

    /*
     * API Endpoints.
     */

    override fun downloadDocument(accessToken: String): Single<InputStream> =
        signatureApi.getDocument(AUTHENTICATION_BEARER.plus(accessToken))
            .toSingle()
            .map(DocumentStreamConverter)

    /**
     * Only success or error comes out; no response body is read.
     */
    override fun validateSession(accessToken: String): Completable =
        signatureApi.validateSession(AUTHENTICATION_BEARER.plus(accessToken)).toCompletable()

    /**
     * The OTP goes in a SignDocumentModel to the signDocument endpoint, so a valid code signs the
     * document.
     */
    override fun submitOtp(accessToken: String, otpCode: String): Completable =
        signatureApi.signDocument(
            authorization = AUTHENTICATION_BEARER.plus(accessToken),
            model = SignDocumentModel(otpCode = otpCode)
        ).toCompletable()

    /**
     * A null languageCode in the reply falls back to the requested one, so a request with "en" and
     * a null reply gives Credentials(token, "en").
     */
    override fun requestAccessToken(proceedToken: String, languageCode: String, deviceMetadata: DeviceMetadata): Single<SignatureEntity.Credentials> =
        signatureApi.requestAccessToken(
            model = RequestAccessTokenModel(proceedToken, languageCode, deviceMetadata)
        ).toSingle()
            .map { SignatureEntity.Credentials(it.accessToken, it.languageCode ?: languageCode) }

    /*
     * Stream Response Extractors.
     */

    private object DocumentStreamConverter : Function<Response<ResponseBody>, InputStream> {

        /**
         * A null body is thrown inside map, so it reaches the subscriber as an error. The stream
         * is returned open for the subscriber to read.
         */
        override fun apply(response: Response<ResponseBody>): InputStream =
            response.body()?.byteStream()
                ?: throw SignatureError.Server("Unable to download document", "Document response body is empty")
    }
}
