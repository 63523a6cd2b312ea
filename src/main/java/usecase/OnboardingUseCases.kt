/*
 * Thin use cases over OnboardingDataSource, each returning the data source's Rx result, plus
 * ProvidedBy factories that build them from a data-source provider. Each factory calls
 * dataSource.get() inside its lambda, so the data source is taken only when that lambda runs.
 */
package usecase

import di.ProvidedBy
import io.belrilix.onboarding_sdk.data.model.remote.ResponseAcceptanceDocumentModel
import io.belrilix.onboarding_sdk.data.model.remote.ResponseProceedModel
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import javax.inject.Provider
import onboarding.api.OnboardingDataSource

/** The proceed call that opens the onboarding session for a proceed token. */
class SigningViewModel(private val dataSource: OnboardingDataSource) {
    /**
     * If startMobileProceed emits anything other than a ResponseProceedModel, the cast throws
     * inside map, and the Single fails with a ClassCastException.
     */
    fun proceed(proceedToken: String): Single<ResponseProceedModel> =
        dataSource.startMobileProceed(proceedToken).map { it as ResponseProceedModel }
}

/** The documents (privacy policy, terms and conditions) that the user is asked to accept. */
class FetchDocumentsToAcceptUseCase(private val dataSource: OnboardingDataSource) {
    fun execute(accessToken: String): Single<List<ResponseAcceptanceDocumentModel>> =
        dataSource.fetchAccessStatus(accessToken)
}

/**
 * Sends the ids of the documents the user accepted, and completes without a value.
 */
class AcceptDocumentsUseCase(private val dataSource: OnboardingDataSource) {
    fun execute(accessToken: String, documentIds: List<String>): Completable =
        dataSource.acceptDocuments(accessToken, documentIds)
}

/* The use cases' factories (what Dagger would generate). */

class ListenerProviderFactory(dataSource: Provider<OnboardingDataSource>) :
    ProvidedBy<SigningViewModel>({ SigningViewModel(dataSource.get()) }) {
    companion object {
        /**
         * As with the other factories, the static create gives Java wiring a constructor-free
         * entry point.
         */
        @JvmStatic fun create(dataSource: Provider<OnboardingDataSource>) = ListenerProviderFactory(dataSource)
    }
}

class DocumentApiFactory(dataSource: Provider<OnboardingDataSource>) :
    ProvidedBy<FetchDocumentsToAcceptUseCase>({ FetchDocumentsToAcceptUseCase(dataSource.get()) }) {
    companion object {
        @JvmStatic fun create(dataSource: Provider<OnboardingDataSource>) = DocumentApiFactory(dataSource)
    }
}

class DocumentSourceFactory(dataSource: Provider<OnboardingDataSource>) :
    ProvidedBy<AcceptDocumentsUseCase>({ AcceptDocumentsUseCase(dataSource.get()) }) {
    companion object {
        @JvmStatic fun create(dataSource: Provider<OnboardingDataSource>) = DocumentSourceFactory(dataSource)
    }
}
