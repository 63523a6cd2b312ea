package Ga

import io.belrilix.signature_sdk.data.model.remote.signature.RequestAccessTokenModel
import io.belrilix.signature_sdk.data.model.remote.signature.RequestAccessTokenResponseModel
import io.belrilix.signature_sdk.data.model.remote.signature.SignDocumentModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST

/** The signature server's calls, relative to the identity server's base URL. */
internal interface SignatureApi {
    /** Trades the proceed token for the signature session's access token. */
    @POST("signature/token")
    fun requestAccessToken(@Body model: RequestAccessTokenModel): Single<RequestAccessTokenResponseModel>

    /** The document to sign, as a PDF. */
    @GET("signature/document")
    fun getDocument(@Header("Authorization") authorization: String): Single<Response<ResponseBody>>

    /** Opens the signature of the document: the server sends the one-time code. */
    @POST("signature/request")
    fun validateSession(@Header("Authorization") authorization: String): Completable

    /** Signs the document with the one-time code. */
    @POST("signature/sign")
    fun signDocument(@Header("Authorization") authorization: String, @Body model: SignDocumentModel): Completable

    /** Accepts the document of a deferred signature, which the server signs later. */
    @POST("signature/deferred/accept")
    fun acceptDocument(@Header("Authorization") authorization: String): Completable
}
