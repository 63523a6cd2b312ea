/*
 * Drives a consent screen. Incoming OnboardingEvent values update a saved ConsentViewState or
 * start loading documents, and outgoing ConsentEvent values tell the view what to do. A ScreenLoad
 * event stores the access token and then fetches the two documents, checkbox events toggle them,
 * and acceptDocuments sends both ids once both are checked. Both network calls run on the io
 * scheduler, deliver results on the main thread and set isLoading around the call.
 */
package consent

import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import io.belrilix.onboarding_sdk.data.error.toOnboardingError
import app.result.SingleLiveEvent
import usecase.AcceptDocumentsUseCase
import usecase.FetchDocumentsToAcceptUseCase
import app.viewmodel.DisposableViewModel

class ConsentViewModel(
    private val state: SavedStateHandle,
    private val fetchDocumentsToAcceptUseCase: FetchDocumentsToAcceptUseCase,
    private val acceptDocumentsUseCase: AcceptDocumentsUseCase
) : DisposableViewModel() {

    /**
     * Stored in the SavedStateHandle under VIEW_STATE with a default ConsentViewState, which is
     * what lets the value!! reads below assume a value is present.
     */
    private val viewStateLiveData = state.getLiveData("VIEW_STATE", ConsentViewState())
    val viewStateSource: LiveData<ConsentViewState> get() = viewStateLiveData

    /**
     * Inbound channel: whatever the view pushes here is handled by the observer in init.
     */
    private val actionRelay: SingleLiveEvent<OnboardingEvent> = SingleLiveEvent()
    val actionSource: SingleLiveEvent<OnboardingEvent> get() = actionRelay

    /**
     * Outbound one-shot events for the view; every write uses postValue.
     */
    private val eventRelay: SingleLiveEvent<ConsentEvent> = SingleLiveEvent()
    val eventSource: SingleLiveEvent<ConsentEvent> get() = eventRelay

    init {
        actionSource.observeForever {
            when (it) {
                is OnboardingEvent.ScreenLoad -> {
                    // The token must be stored first, because fetchDocuments reads it from the
                    // state rather than from the event.
                    val cs = viewStateLiveData.value!!
                    viewStateLiveData.setValue(cs.copy(accessToken = it.accessToken))
                    fetchDocuments()
                }
                is OnboardingEvent.PrivacyPolicySelected -> {
                    // Only isChecked changes, so the id and url loaded by fetchDocuments are kept.
                    val cs = viewStateLiveData.value!!
                    viewStateLiveData.setValue(
                        cs.copy(
                            privacyPolicyCheckBox = viewStateLiveData.value!!.privacyPolicyCheckBox.copy(
                                isChecked = it.isChecked
                            )
                        )
                    )
                }
                is OnboardingEvent.TermsAndConditionsSelected -> {
                    val cs = viewStateLiveData.value!!
                    viewStateLiveData.setValue(
                        cs.copy(
                            termsAndConditionsCheckBox = viewStateLiveData.value!!.termsAndConditionsCheckBox.copy(
                                isChecked = it.isChecked
                            )
                        )
                    )
                }
                OnboardingEvent.CancelClicked -> {
                    val cs = viewStateLiveData.value!!
                    eventRelay.postValue(
                        ConsentEvent.OpenPdf(
                            cs.privacyPolicyCheckBox.s3Url,
                            DocumentType2.PrivacyPolicy
                        )
                    )
                }
                OnboardingEvent.NextClicked -> {
                    val cs = viewStateLiveData.value!!
                    eventRelay.postValue(
                        ConsentEvent.OpenPdf(
                            cs.termsAndConditionsCheckBox.s3Url,
                            DocumentType2.TermsAndConditions
                        )
                    )
                }
            }
        }
    }

    /**
     * Loads the documents for the stored token and puts them into the state; a failure becomes a
     * HandleError event.
     */
    private fun fetchDocuments() {
        val cs = viewStateLiveData.value!!
        val single = fetchDocumentsToAcceptUseCase
            .execute(cs.accessToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // doOnSubscribe runs on the subscribing thread before subscribeOn moves the work
                // to io, so this setValue happens on the thread that called fetchDocuments.
                viewStateLiveData.setValue(viewStateLiveData.value!!.copy(isLoading = true))
            }
            .doFinally {
                // Runs after success, error or disposal, so isLoading is cleared in each case; on
                // success or error it follows observeOn and so runs on the main thread.
                viewStateLiveData.setValue(viewStateLiveData.value!!.copy(isLoading = false))
            }

        // On success the list needs an entry typed PRIVACY_POLICY and one typed
        // TERMS_AND_CONDITIONS; first throws NoSuchElementException if either is absent. The
        // matched models replace both checkboxes whole, so their checked flags come from the
        // response.
        addDisposable(single.subscribeBy(
            onError = { error ->
                eventRelay.postValue(ConsentEvent.HandleError(error.toOnboardingError()))
            },
            onSuccess = { list ->
                var prev = viewStateLiveData.value!!
                val pollicy = list.first { it.type == "PRIVACY_POLICY" }
                val tos = list.first { it.type == "TERMS_AND_CONDITIONS" }
                prev = prev.copy(
                    privacyPolicyCheckBox = pollicy,
                    termsAndConditionsCheckBox = tos
                )
                viewStateLiveData.setValue(prev)
            }
        ))
    }

    /**
     * Does nothing unless both documents are checked. Otherwise it sends their ids, privacy policy
     * first, and emits Close on completion or HandleError on failure.
     */
    fun acceptDocuments() {
        if (!viewStateLiveData.value!!.allChecked) {
            return
        }
        val cs = viewStateLiveData.value!!
        val completable = acceptDocumentsUseCase.execute(
            cs.accessToken,
            listOf(
                viewStateLiveData.value!!.privacyPolicyCheckBox.id,
                viewStateLiveData.value!!.termsAndConditionsCheckBox.id
            )
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe {
                // Same loading toggle as in fetchDocuments.
                viewStateLiveData.setValue(viewStateLiveData.value!!.copy(isLoading = true))
            }
            .doFinally {
                viewStateLiveData.setValue(viewStateLiveData.value!!.copy(isLoading = false))
            }

        addDisposable(completable.subscribeBy(
            onError = { error ->
                eventRelay.postValue(ConsentEvent.HandleError(error.toOnboardingError()))
            },
            onComplete = {
                eventRelay.postValue(ConsentEvent.Close)
            }
        ))
    }

    companion object
}
