/*
 * Declares the onboarding flow's Retrofit calls, each returning an RxJava Single or Completable
 * that callers compose into chains. Paths are relative and resolve against the configured base
 * URL, except for downloadDocument, which takes a full URL. Calls tied to the session take a
 * caller-built Authorization value, and the rest send only a request body.
 */
package remote

import auth.DownloadOptions
import io.belrilix.onboarding_sdk.data.model.remote.RequestAcceptedDocumentsModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestAccessToken
import io.belrilix.onboarding_sdk.data.model.remote.RequestMobileBaseUrlModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestProceedMicropaymentModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestProceedModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseAcceptanceDocumentModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseMobileBaseUrlModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseProceedMicropaymentModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseProceedModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseProceedSignatureModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseVideoIdAccessTokenModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Tag
import retrofit2.http.Url

/**
 * The identity server's onboarding calls, relative to its base URL (config.Endpoints); once the
 * server has named the session's mobile host, requests go there (auth.SessionHolder).
 */
interface OnboardingApi {
    @POST("onboarding/mobile-base-url")
    fun mobileBaseUrl(@Body request: RequestMobileBaseUrlModel): Single<ResponseMobileBaseUrlModel>

    @POST("onboarding/proceed")
    fun proceed(@Body request: RequestProceedModel): Single<ResponseProceedModel>

    @POST("onboarding/video-id/access-token")
    fun requestAccessToken(@Body request: RequestAccessToken): Single<ResponseVideoIdAccessTokenModel>

    /**
     * The header value is sent exactly as passed, so the caller must include the scheme, for
     * example "Bearer " followed by the token.
     */
    @GET("onboarding/documents")
    fun accessStatus(@Header("Authorization") authorization: String): Single<List<ResponseAcceptanceDocumentModel>>

    /**
     * Completable: only the success or failure of the POST matters, and no response body is
     * parsed.
     */
    @POST("onboarding/documents/accepted")
    fun acceptDocuments(
        @Header("Authorization") authorization: String,
        @Body request: RequestAcceptedDocumentsModel
    ): Completable

    @GET("onboarding/signature")
    fun proceedSignature(@Header("Authorization") authorization: String): Single<ResponseProceedSignatureModel>

    /**
     * Sends no Authorization header, unlike the documents and signature calls.
     */
    @POST("onboarding/micropayment")
    fun proceedMicropayment(@Body request: RequestProceedMicropaymentModel): Single<ResponseProceedMicropaymentModel>

    @GET
    fun downloadDocument(@Url url: String, @Tag mode: DownloadOptions.DownloadMode): Single<Response<ResponseBody>>
}
