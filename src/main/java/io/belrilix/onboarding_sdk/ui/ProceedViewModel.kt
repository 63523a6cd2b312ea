package io.belrilix.onboarding_sdk.ui

import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import app.result.SingleLiveEvent
import app.viewmodel.DisposableViewModel
import usecase.SigningViewModel
import io.belrilix.onboarding_sdk.data.error.toOnboardingError
import io.belrilix.onboarding_sdk.data.model.remote.ResponseProceedModel
import viewstate.MemberScope
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import onboarding.api.OnboardingRemoteRepository

/**
 * [DisposableViewModel] implementation that works as a state machine for the proceed flow's
 * decision-making logic.
 *
 * @param state [SavedStateHandle] object that holds the [MemberScope]
 * @param proceedUseCase [SigningViewModel] that performs the proceed API call
 * @param onboardingRemoteRepository [OnboardingRemoteRepository] that interacts with the remote API
 */
class ProceedViewModel(
    private val state: SavedStateHandle,
    private val proceedUseCase: SigningViewModel,
    private val onboardingRemoteRepository: OnboardingRemoteRepository,
) : DisposableViewModel() {

    // Saved state key and the flow values the view state is compared against
    companion object {
        /**
         * The view state is saved under this key in the SavedStateHandle. The flow values below
         * are compared by exact string equality.
         */
        private const val VIEW_STATE_KEY = "VIEW_STATE"
        private const val NO_MICROPAYMENT_TOKEN = "none"
        private const val DEFERRED_SIGNATURE = "deferred"
        private const val STANDARD_SIGNATURE = "standard"
    }

    // Holder of the model data, exposed as a [LiveData] object
    private val viewStateData = state.getLiveData(VIEW_STATE_KEY, MemberScope())
    val viewState: LiveData<MemberScope> = viewStateData

    // Ongoing [OnboardingAction] event, with the expectation that it's only observed once
    private val eventChannel = SingleLiveEvent<OnboardingAction>()
    val events: SingleLiveEvent<OnboardingAction> = eventChannel

    // Incoming [OnboardingViewEvent]s, with the expectation that they're only observed once
    private val navigationChannel = SingleLiveEvent<OnboardingViewEvent>()
    val navigation: SingleLiveEvent<OnboardingViewEvent> = navigationChannel

    init {
        // Every flow transition passes through this single observer, including events this class
        // posts itself.
        navigationChannel.observeForever { event ->
            when (event) {
                is OnboardingViewEvent.ScreenLoad -> {
                    // The proceed token and language are stored before anything else runs, because
                    // Reset and fetchVideoIdToken read them back from the state.
                    viewStateData.setValue(
                        viewStateData.value!!.copy(
                            proceedToken = event.proceedToken,
                            languageCode = event.languageCode,
                        )
                    )
                    emitStandard()
                }
                is OnboardingViewEvent.Reset -> {
                    // Reset repeats the proceed call with the token that ScreenLoad stored. It
                    // relies on that earlier ScreenLoad, or on a token restored under
                    // VIEW_STATE_KEY.
                    proceedWithToken(viewStateData.value!!.proceedToken)
                }
                is OnboardingViewEvent.Cancelled -> {
                    // Only an exact "deferred" flow type posts ShowDeferredSignature. Every other
                    // value posts ShowVideoId with the stored video proceed token.
                    if (viewStateData.value!!.flowType == DEFERRED_SIGNATURE) {
                        emitDeferred()
                    } else {
                        emitFailure()
                    }
                }
                is OnboardingViewEvent.Start -> {
                    // "none" means no micropayment step. Any other token requires micropayment to
                    // be non-null, because fetchMicropayment asserts it with !!.
                    if (viewStateData.value!!.micropaymentProceedToken != NO_MICROPAYMENT_TOKEN) {
                        fetchMicropayment()
                    } else {
                        emitRetry()
                    }
                }
                is OnboardingViewEvent.VideoIdSucceeded -> {
                    // Only an exact, case-sensitive "standard" posts ShowResult. Every other flow
                    // type finishes with success.
                    if (viewStateData.value!!.flowType == STANDARD_SIGNATURE) {
                        emitRedirect()
                    } else {
                        emitCancel()
                    }
                }
                is OnboardingViewEvent.OnVerificationCompleted -> emitMessage(event.signatureProceedToken)
                is OnboardingViewEvent.SignatureSucceeded -> emitCancel()
                is OnboardingViewEvent.MicropaymentSucceeded -> emitRetry()
                is OnboardingViewEvent.DeferredSignatureSucceeded -> emitFailure()
            }
        }
    }

    private fun proceedWithToken(token: String) {
        // Once this chain succeeds it posts Start back into navigationChannel. The observer in
        // init handles that Start, so one Reset leads to either the micropayment fetch or
        // ShowAccessToken.
        val disposable = proceedUseCase.proceed(token)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { response ->
                viewStateData.setValue(
                    viewStateData.value!!.copy(
                        accessToken = response.accessToken,
                        welleVexProceedToken = response.welleVexProceedToken,
                        micropaymentProceedToken = response.micropaymentProceedToken,
                        flowType = response.flowType,
                        micropayment = response.micropayment,
                    )
                )
            }
            .flatMap { response ->
                fetchVideoIdToken(response)
            }
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .subscribeBy(
                onError = { eventChannel.postValue(OnboardingAction.ShowError(error = it.toOnboardingError())) },
                onSuccess = { navigationChannel.postValue(OnboardingViewEvent.Start) },
            )

        addDisposable(disposable)
    }

    /**
     * The video-ID token request uses welleVexProceedToken from the proceed response passed
     * in, not the one held in state. The language still comes from state, as set by ScreenLoad.
     */
    private fun fetchVideoIdToken(response: ResponseProceedModel) =
        onboardingRemoteRepository
            .fetchVideoIdAccessToken(
                proceedToken = response.welleVexProceedToken,
                language = viewStateData.value!!.languageCode,
            )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSuccess { response ->
                viewStateData.setValue(
                    viewStateData.value!!.copy(
                        accessToken = response.accessToken,
                        videoProceedToken = response.videoProceedToken
                    )
                )
            }

    private fun setLoading(loading: Boolean) {
        // The current state is copied, so only isLoading changes and the tokens are kept.
        viewStateData.setValue(viewStateData.value!!.copy(isLoading = loading))
    }

    /**
     * Posts a [OnboardingAction.StartSignature] event with the given token
     */
    private fun emitMessage(token: String) {
        eventChannel.postValue(OnboardingAction.StartSignature(signatureProceedToken = token))
    }

    private fun emitRedirect() {
        eventChannel.postValue(OnboardingAction.ShowResult(viewStateData.value!!.accessToken))
    }

    /**
     * Posts a [OnboardingAction.ShowAccessToken] event with the current access token
     */
    private fun emitRetry() {
        eventChannel.postValue(OnboardingAction.ShowAccessToken(viewStateData.value!!.accessToken))
    }

    /**
     * Posts a [OnboardingAction.ShowDeferredSignature] event with the current access token
     */
    private fun emitDeferred() {
        eventChannel.postValue(OnboardingAction.ShowDeferredSignature(viewStateData.value!!.accessToken))
    }

    private fun fetchMicropayment() {
        val disposable = onboardingRemoteRepository
            .fetchMicropaymentProceedToken(micropayment = viewStateData.value!!.micropayment!!)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { setLoading(true) }
            .doFinally { setLoading(false) }
            .subscribeBy(
                onError = { eventChannel.postValue(OnboardingAction.ShowError(error = it.toOnboardingError())) },
                onSuccess = {
                    eventChannel.postValue(
                        OnboardingAction.StartMicropayment(
                            sessionKey = it.wizardSessionKey,
                            accessToken = it.accessToken,
                        )
                    )
                },
            )
        addDisposable(disposable)
    }

    /**
     * Posts a [OnboardingAction.ShowVideoId] event with the current video proceed token
     */
    private fun emitFailure() {
        eventChannel.postValue(OnboardingAction.ShowVideoId(viewStateData.value!!.videoProceedToken))
    }

    /**
     * Posts a [OnboardingAction.FinishWithSuccess] event
     */
    private fun emitCancel() {
        eventChannel.postValue(OnboardingAction.FinishWithSuccess)
    }

    /**
     * Sets a [OnboardingAction.ShowWelcome] event
     */
    private fun emitStandard() {
        eventChannel.setValue(OnboardingAction.ShowWelcome)
    }
}
