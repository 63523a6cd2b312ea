package app.signature.remote

import Ga.SignatureApi
import Ia.BaseRemoteSource
import c8.r_2
import io.belrilix.core_sdk.data.api.DeviceMetadata
import io.belrilix.signature_sdk.data.error.SignatureError
import io.belrilix.signature_sdk.data.model.remote.signature.RequestAccessTokenModel
import io.belrilix.signature_sdk.data.model.remote.signature.SignDocumentModel
import Fd.F_2
import o9.d_2
import se.x_2
import java.io.InputStream
import l9.b_2
import l9.l_2

class RemoteSignatureDataSource constructor(

    private val signatureApi: SignatureApi,

    moshi: r_2

) : BaseRemoteSource(moshi), SignatureDataSource {

    private companion object {
        /**
         * The trailing space is needed because the token is appended directly, giving "Bearer
         * <token>".
         */
        private const val AUTHENTICATION_BEARER = "Bearer "
    }

    /*
     * API Endpoints.
     */

    override fun getDocument(accessToken: String): l_2<InputStream> =
        signatureApi.getDocument(AUTHENTICATION_BEARER.plus(accessToken))
            .toSingle()
            .map(DocumentStreamConverter)

    override fun cancel(accessToken: String): b_2 =
        signatureApi.cancel(AUTHENTICATION_BEARER.plus(accessToken)).toCompletable()

    override fun submitOtp(accessToken: String, otpCode: String): b_2 =
        signatureApi.signDocument(
            authorization = AUTHENTICATION_BEARER.plus(accessToken),
            model = SignDocumentModel(signature = otpCode)
        ).toCompletable()

    /**
     * This request carries no Authorization header; the proceed token travels in the request body
     * instead.
     */
    override fun requestAccessToken(proceedToken: String, languageCode: String, deviceMetadata: DeviceMetadata): l_2<SignatureEntity.Credentials> =
        signatureApi.requestAccessToken(
            model = RequestAccessTokenModel(proceedToken, languageCode, deviceMetadata)
        ).toSingle()

    /*
     * Stream Response Extractors.
     */

    private object DocumentStreamConverter : d_2<x_2<F_2>, InputStream> {

        // A missing body becomes a SignatureError.Server failure of the Single, so callers never
        // receive a null stream.
        override fun apply(response: x_2<F_2>): InputStream =
            response.a()?.byteStream()
                ?: throw SignatureError.Server("Unable to download document", "Document response body is empty")
    }
}
