/*
 * Implements OnboardingDataSource on top of OnboardingApi and returns RxJava Single or Completable
 * results, most of them passed through the inherited execute or executeCompletable. Three private
 * objects adapt untyped Any results. One casts to a signature response and takes its proceed
 * token, one turns a Retrofit Response into its body's byte stream, and one stores the mobile base
 * URL as a side effect. The proceed flow fetches and stores the base URL before calling proceed.
 * The access-token flow keeps polling the signature endpoint while it reports pending.
 */
package onboarding.api

import auth.DownloadOptions
import auth.SessionHolder

import com.squareup.moshi.Moshi

import data.BaseRepository

import okhttp3.ResponseBody

import io.belrilix.onboarding_sdk.data.error.OnboardingError
import io.belrilix.onboarding_sdk.data.model.remote.RequestAcceptedDocumentsModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestAccessToken
import io.belrilix.onboarding_sdk.data.model.remote.RequestMobileBaseUrlModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestProceedMicropaymentModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestProceedModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseMobileBaseUrlModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseProceedSignatureModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseVideoIdAccessTokenModel

import java.io.InputStream
import java.util.concurrent.TimeUnit

import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single

import io.reactivex.rxjava3.functions.Consumer
import io.reactivex.rxjava3.functions.Function

import remote.OnboardingApi

import retrofit2.Response

class OnboardingRepository(private val api: OnboardingApi, moshi: Moshi) : BaseRepository(moshi), OnboardingDataSource {

  /**
   * Used by proceedWithAccessToken. The cast throws ClassCastException if the polled result is not
   * a ResponseProceedSignatureModel, and a null token fails the stream with a plain Exception.
   */
  private object ProceedTokenMapper : Function<Any, String> {
    val Any.proceedToken: String
      get() {
        val success = this as ResponseProceedSignatureModel

        return success.proceedToken ?: throw Exception("Missing proceed token")
      }


    override fun apply(p0: Any): String = with(p0) { proceedToken }

  }

  /**
   * Used by downloadDocument. A response with a null body fails the stream with
   * OnboardingError.Server instead of emitting an empty stream, and the returned stream reads from
   * the open response body.
   */
  private object DocumentStreamMapper : Function<Any, InputStream> {
    val Any.inputStream: InputStream
      get() {
        val success = this as Response<*>
        val body = success.body()

        return (body as ResponseBody?)?.byteStream()
          ?: throw OnboardingError.Server("Unable to download document", "Document response body is empty")
      }


    override fun apply(p0: Any): InputStream = with(p0) { inputStream }
  }

  /**
   * Runs inside startMobileProceed before the proceed request, so SessionHolder.setToken has
   * already received baseMobileUrl by the time api.proceed is subscribed.
   */
  private object BaseUrlCacher : Consumer<Any> {
    val Any.accept: Unit
      get() {
        val success = this as ResponseMobileBaseUrlModel

        SessionHolder.setToken(success.baseMobileUrl)
      }


    override fun accept(p0: Any) = with(p0) { accept }

  }

  override fun fetchAccessStatus(accessToken: String) =
    execute(api.accessStatus("Bearer $accessToken"))

  override fun startMobileProceed(proceedToken: String): Single<Any> {
    // The requests run in sequence. proceed is sent only after mobileBaseUrl succeeds and its side
    // effect has run, and a failure of the first call fails the whole Single without sending
    // proceed.
    val hookup = api.mobileBaseUrl(RequestMobileBaseUrlModel(proceedToken, "1.13.6"))
      .doOnSuccess(BaseUrlCacher)
      .flatMap { _ ->
        api.proceed(RequestProceedModel(proceedToken))
      }

    return execute(hookup)
  }

  // Retries the request up to three times and polls again after five seconds while the status is pending.
  private fun pollProceedSignature(token: String): Single<Any> {
    // Each pending round schedules a new recursive call, so polling continues as long as the
    // status stays pending. An "error" status becomes OnboardingError.Server, and any other status
    // is emitted unchanged. retry(3) resubscribes only the HTTP request, giving up to four
    // attempts per round.
    val hookup = api.proceedSignature("Bearer $token").retry(3L).flatMap { proceedSignature ->
        when (proceedSignature.status) {
          "pending" -> Single.just(true)
            .delay(5L, TimeUnit.SECONDS)
            .flatMap { pollProceedSignature(token) }

          "error" -> Single.error(
            OnboardingError.Server(proceedSignature.code ?: "Unknown code", proceedSignature.code ?: "Unknown message")
          )

          else -> Single.just(proceedSignature)
        }
      }

    return execute(hookup)
  }

  /**
   * The finished signature goes through ProceedTokenMapper, so a non-pending result without a
   * proceed token fails here.
   */
  override fun proceedWithAccessToken(accessToken: String) =
    execute(pollProceedSignature(accessToken).map(ProceedTokenMapper))

  override fun proceedMicropayment(proceedToken: String) =
    execute(
      api.proceedMicropayment(RequestProceedMicropaymentModel(proceedToken))
    )

  /**
   * Sends the same bearer header format as fetchAccessStatus and the signature poll, and completes
   * without a value.
   */
  override fun acceptDocuments(accessToken: String, acceptedDocumentsIds: List<String>): Completable {
    return executeCompletable(
      api.acceptDocuments("Bearer $accessToken", RequestAcceptedDocumentsModel(acceptedDocumentsIds))
    )
  }

  override fun requestAccessToken(videoIdProceedToken: String, languageCode: String): Single<ResponseVideoIdAccessTokenModel> {
    return api.requestAccessToken(
      RequestAccessToken(
        videoIdProceedToken,
        languageCode
      )
    )
  }

  /**
   * The result of execute is mapped through DocumentStreamMapper, which casts it to a Retrofit
   * Response.
   */
  override fun downloadDocument(documentUrl: String): Single<InputStream> {
    return execute(
      api.downloadDocument(documentUrl, DownloadOptions.DownloadMode.DEFAULT)
    ).map(DocumentStreamMapper)
  }

  private companion object

}
