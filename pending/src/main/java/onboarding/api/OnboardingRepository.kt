package onboarding.api

import auth.DownloadOptions
import auth.SessionHolder

import c8.r_2

import data.BaseRepository

import Fd.F_2

import io.belrilix.onboarding_sdk.data.error.OnboardingError
import io.belrilix.onboarding_sdk.data.model.remote.RequestAcceptedDocumentsModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestAccessToken
import io.belrilix.onboarding_sdk.data.model.remote.RequestMobileBaseUrlModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestProceedMicropaymentModel
import io.belrilix.onboarding_sdk.data.model.remote.RequestProceedModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseMobileBaseUrlModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseProceedSignatureModel

import java.io.InputStream
import java.util.concurrent.TimeUnit

import l9.b_2
import l9.l_2

import o9.c_2
import o9.d_2

import remote.OnboardingApi

import se.x_2

/**
 * Every API call except requestAccessToken is passed through execute from BaseRepository.
 */
class OnboardingRepository(private val api: OnboardingApi, moshi: r_2) : BaseRepository(moshi), OnboardingDataSource {

  /**
   * Casts the result to ResponseProceedSignatureModel, so any other type throws. A null
   * proceedToken throws "Missing proceed token".
   */
  private object ProceedTokenMapper : d_2 {
    val Any.proceedToken: String
      get() {
        val success = this as ResponseProceedSignatureModel

        return success.proceedToken ?: throw Exception("Missing proceed token")
      }


    override fun apply(p0: Any): String = with(p0) { proceedToken }

  }

  /**
   * A null response body becomes an OnboardingError.Server instead of a null stream.
   */
  private object DocumentStreamMapper : d_2 {
    val Any.inputStream: InputStream
      get() {
        val success = this as x_2
        val body = success.a()

        return (body as F_2?)?.byteStream()
          ?: throw OnboardingError.Server("Unable to download document", "Document response body is empty")
      }


    override fun apply(p0: Any): InputStream = with(p0) { inputStream }
  }

  /**
   * Stores the returned baseMobileUrl through SessionHolder.setToken. It runs as a side effect and
   * produces no value.
   */
  private object BaseUrlCacher : c_2 {
    val Any.accept: Unit
      get() {
        val success = this as ResponseMobileBaseUrlModel

        SessionHolder.setToken(success.baseMobileUrl)
      }


    override fun accept(p0: Any) = with(p0) { accept }

  }

  override fun fetchAccessStatus(accessToken: String) =
    execute(api.accessStatus("Bearer $accessToken"))

  override fun startMobileProceed(proceedToken: String): l_2<Any> {
    // The proceed request is built from the same proceedToken, not from the base-URL response.
    val hookup = api.mobileBaseUrl(RequestMobileBaseUrlModel(proceedToken, "1.13.6"))
      .g(BaseUrlCacher)
      .k { _ ->
        api.proceed(RequestProceedModel(proceedToken))
      }

    return execute(hookup)
  }

  // Retries the request up to three times and polls again after five seconds while the status is pending.
  private fun pollProceedSignature(token: String): l_2<Any> {
    // Each pending status starts a new proceedSignature request chain through recursion. Statuses
    // other than pending and error are passed on unchanged.
    val hookup = api.proceedSignature("Bearer $token").r(3L).k { proceedSignature ->
        when (proceedSignature.status) {
          "pending" -> l_2.n(true)
            .c(5L, TimeUnit.SECONDS)
            .k { pollProceedSignature(token) }

          "error" -> l_2.i(
            OnboardingError.Server(proceedSignature.code ?: "Unknown code", proceedSignature.code ?: "Unknown message")
          )

          else -> l_2.n(proceedSignature)
        }
      }

    return execute(hookup)
  }

  /**
   * The result is the proceed token from the final non-pending signature response.
   */
  override fun proceedWithAccessToken(accessToken: String) =
    execute(pollProceedSignature(accessToken).o(ProceedTokenMapper))

  override fun proceedMicropayment(proceedToken: String) =
    execute(
      api.proceedMicropayment(RequestProceedMicropaymentModel(proceedToken))
    )

  /**
   * The token is sent as a Bearer authorization value, as in fetchAccessStatus and
   * pollProceedSignature.
   */
  override fun acceptDocuments(accessToken: String, acceptedDocumentsIds: List<String>): b_2 {
    return executeCompletable(
      api.acceptDocuments("Bearer $accessToken", RequestAcceptedDocumentsModel(acceptedDocumentsIds))
    )
  }

  override fun requestAccessToken(videoIdProceedToken: String, languageCode: String): l_2<Any> {
    return api.requestAccessToken(
      RequestAccessToken(
        videoIdProceedToken,
        languageCode
      )
    )
  }

  override fun downloadDocument(documentUrl: String): l_2<InputStream> {
    return execute(
      api.downloadDocument(documentUrl, DownloadOptions.DownloadMode.DEFAULT)
    ).o(DocumentStreamMapper)
  }

  private companion object

}
