/*
 * Fetches a proceed token from the remote repository and publishes the outcome as a one-shot
 * VideoPickerResult event. The request runs on the io scheduler, and its result is handled on the
 * main thread. addDisposable tracks the subscription with the ViewModel.
 */
package app.onboarding.videopicker

import androidx.lifecycle.SavedStateHandle
import app.result.SingleLiveEvent
import app.viewmodel.DisposableViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.belrilix.onboarding_sdk.data.error.toOnboardingError
import onboarding.api.OnboardingRemoteRepository

internal class VideoPickerViewModel(
    private val state: SavedStateHandle,
    private val onboardingRemoteRepository: OnboardingRemoteRepository
) : DisposableViewModel() {

    private val resultSubject: SingleLiveEvent<VideoPickerResult> = SingleLiveEvent()
    val result: SingleLiveEvent<VideoPickerResult> = resultSubject

    /**
     * Success posts the token. Any failure goes through handleFetchError, so observers see exactly
     * one of the two results per call.
     */
    fun fetchProceedToken(accessToken: String) = onboardingRemoteRepository
        .getProceedToken(accessToken)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribeBy(
            onError = ::handleFetchError,
            onSuccess = { resultSubject.postValue(VideoPickerResult.Success(it)) }
        ).addDisposable()

    private fun handleFetchError(throwable: Throwable) {
        // The raw Throwable is mapped with toOnboardingError so the fragment only handles
        // onboarding errors.
        resultSubject.postValue(VideoPickerResult.Error(throwable.toOnboardingError()))
    }
}
