/*
 * Declares the REST calls to the video server as a Retrofit interface, with RxJava return types.
 * The paths have no leading slash, so they resolve under the base URL's path.
 */
package eu.wellevex.sdklite.video.contract.api.rest

import eu.wellevex.sdklite.video.contract.dto.domain.IDType
import eu.wellevex.sdklite.video.contract.dto.rest.response.ErrorReported
import eu.wellevex.sdklite.video.contract.dto.rest.response.SdkSettings
import eu.wellevex.sdklite.video.contract.dto.rest.response.terms.ClientTerms
import io.reactivex.Completable
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

/** The video server's REST interface, relative to the environment's REST URL. */
interface EidApi {
    /**
     * The {serviceType} segment is replaced by the argument, so getSdkSettings("VideoID") requests
     * sdk/settings/VideoID.
     */
    @GET("sdk/settings/{serviceType}")
    fun getSdkSettings(@Path("serviceType") serviceType: String): Single<SdkSettings>

    @GET("idtypes/{docType}")
    fun getVideoIDType(@Path("docType") docType: Int): Single<IDType>

    /**
     * A Completable only reports success or failure; any response body is discarded.
     */
    @POST("client/terms")
    fun sendClientTerms(@Body clientTerms: ClientTerms): Completable

    /**
     * ResponseBody gives the raw, unconverted reply.
     */
    @POST("videoid/errors")
    fun reportVideoIdError(@Body errorReported: ErrorReported): Single<ResponseBody>

    @POST("videoscan/errors")
    fun reportVideoScanError(@Body errorReported: ErrorReported): Single<ResponseBody>

    @POST("smileid/errors")
    fun reportSmileIdError(@Body errorReported: ErrorReported): Single<ResponseBody>
}
