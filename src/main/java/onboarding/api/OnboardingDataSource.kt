package onboarding.api

import io.belrilix.onboarding_sdk.data.model.remote.ResponseAcceptanceDocumentModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseProceedMicropaymentModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseVideoIdAccessTokenModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.io.InputStream

/**
 * The onboarding server's calls as [OnboardingRepository] makes them; the repositories that the
 * screens use are joined to them by name.
 */
interface OnboardingDataSource : OnboardingRemoteRepository, DocumentRepository {
    /** The documents that the user is asked to accept. */
    fun fetchAccessStatus(accessToken: String): Single<List<ResponseAcceptanceDocumentModel>>

    /** Opens the session: its mobile host, then the proceed answer (a ResponseProceedModel). */
    fun startMobileProceed(proceedToken: String): Single<Any>

    /** The signature's proceed token, once the server has one. */
    fun proceedWithAccessToken(accessToken: String): Single<String>

    fun proceedMicropayment(proceedToken: String): Single<ResponseProceedMicropaymentModel>

    fun acceptDocuments(accessToken: String, acceptedDocumentsIds: List<String>): Completable

    fun requestAccessToken(videoIdProceedToken: String, languageCode: String): Single<ResponseVideoIdAccessTokenModel>

    override fun fetchVideoIdAccessToken(proceedToken: String, language: String) =
        requestAccessToken(proceedToken, language)

    override fun fetchMicropaymentProceedToken(micropayment: String) = proceedMicropayment(micropayment)

    override fun getProceedToken(accessToken: String) = proceedWithAccessToken(accessToken)
}

/** The onboarding's remote steps as the flow's view models call them. */
interface OnboardingRemoteRepository {
    fun fetchVideoIdAccessToken(proceedToken: String, language: String): Single<ResponseVideoIdAccessTokenModel>

    fun fetchMicropaymentProceedToken(micropayment: String): Single<ResponseProceedMicropaymentModel>

    fun getProceedToken(accessToken: String): Single<String>
}

interface DocumentRepository {
    fun downloadDocument(documentUrl: String): Single<InputStream>
}
