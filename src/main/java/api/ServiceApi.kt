/*
 * Retrofit builds the implementation of these calls, and each path is joined to the base URL. A
 * call returns a Single when the answer's body is read into a model, and a Completable when only
 * success or failure matters. In RxJava, nothing is sent until the returned value is subscribed.
 */
package api

import io.belrilix.videoid_sdk.data.model.remote.authorization.PhoneInfoResponseModel
import io.belrilix.videoid_sdk.data.model.remote.authorization.StartVideoResponseModel
import io.belrilix.videoid_sdk.data.model.remote.authorization.VideoAccessTokenRequestModel
import io.belrilix.videoid_sdk.data.model.remote.authorization.VideoAccessTokenResponseModel
import io.belrilix.videoid_sdk.data.model.remote.error.ErrorReportRequestModel
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentTypesResponseModel
import io.belrilix.videoid_sdk.data.model.remote.pickers.SelectDocumentTypeRequestModel
import io.belrilix.videoid_sdk.data.model.remote.video_status.VideoStatusResponseModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import remote.OnboardingApi

/**
 * The identity server's video identification calls, relative to its base URL (config.Endpoints).
 * The proceed token is exchanged for an access token, which every later call sends as
 * `Authorization: Bearer`. The onboarding's calls ([OnboardingApi]) are made through it too.
 */
interface ServiceApi : OnboardingApi {
    /**
     * This is the only call declared here without an Authorization header: its answer holds the
     * access token that all the later calls need.
     */
    @POST("videoid/access-token")
    fun requestAccessToken(@Body request: VideoAccessTokenRequestModel): Single<VideoAccessTokenResponseModel>

    /**
     * The header value is sent exactly as it is passed, so callers must add the "Bearer " prefix
     * themselves.
     */
    @GET("videoid/document-types")
    fun documentTypes(@Header("Authorization") authorization: String): Single<DocumentTypesResponseModel>

    /**
     * Sends the user's choice, which is presumably one of the types returned by documentTypes.
     */
    @POST("videoid/document-type")
    fun selectDocumentType(
        @Header("Authorization") authorization: String,
        @Body request: SelectDocumentTypeRequestModel
    ): Completable

    /**
     * Unlike authorize, this call expects a response body, so the answer is read into
     * StartVideoResponseModel.
     */
    @POST("videoid/video")
    fun startVideo(@Header("Authorization") authorization: String): Single<StartVideoResponseModel>

    @GET("videoid/video/status")
    fun videoStatus(@Header("Authorization") authorization: String): Single<VideoStatusResponseModel>

    @POST("videoid/authorization")
    fun authorize(@Header("Authorization") authorization: String): Completable

    /**
     * The error code and message travel in the request body, next to the bearer header.
     */
    @POST("videoid/error")
    fun reportError(@Header("Authorization") authorization: String, @Body request: ErrorReportRequestModel): Completable

    @GET("videoid/phone-info")
    fun phoneInfo(@Header("Authorization") authorization: String): Single<PhoneInfoResponseModel>
}
