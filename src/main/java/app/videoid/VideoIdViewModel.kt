/*
 * Drives a video identification flow. startVideo stores the access token and requests a video
 * session, pollVideoStatus then checks the video's status until it completes and authorizes, and
 * authorize can also be called on its own. Outcomes reach the screen as Event-wrapped Result
 * values in tokenLiveData and errorLiveData, while the error field and the panel handlers feed
 * retryLiveData and successLiveData. Every Rx subscription runs on the io scheduler, delivers on
 * the main thread and is handed to addDisposable.
 */
package app.videoid

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.authorization.AuthorizationUseCase
import app.error.ErrorUseCase
import app.model.VideoStatus
import repository.AuthorizationRepository
import app.result.Event
import app.result.Result
import app.status.CheckVideoStatusUseCase
import app.viewmodel.DisposableViewModel
import io.belrilix.videoid_sdk.data.error.VideoIdError
import io.belrilix.videoid_sdk.data.model.remote.authorization.StartVideoResponseModel
import java.util.concurrent.TimeUnit
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.functions.Predicate
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class VideoIdViewModel(
    private val savedState: SavedStateHandle,
    private val errorUseCase: ErrorUseCase,
    private val checkVideoStatusUseCase: CheckVideoStatusUseCase,
    private val authorizationUseCase: AuthorizationUseCase,
    private val authorizationRemoteRepository: AuthorizationRepository
) : DisposableViewModel() {

    private val errorState = MutableLiveData<Event<Result<Unit>>?>()
    private val tokenState = MutableLiveData<Event<Result<StartVideoResponseModel>>?>()
    val errorLiveData: LiveData<Event<Result<Unit>>?> = errorState
    val tokenLiveData: LiveData<Event<Result<StartVideoResponseModel>>?> = tokenState
    private val retryState = MutableLiveData<Event<Unit>?>()
    val retryLiveData: LiveData<Event<Unit>?> = retryState
    private val successState = MutableLiveData<VideoIdError?>()
    val successLiveData: LiveData<VideoIdError?> = successState
    /** The error that the status panel shows, with its retry and cancel buttons; null while none. */
    val error = MutableLiveData<VideoIdError?>()
    val startVideoState = MutableLiveData<StartVideoResponseModel?>()
    /**
     * Only startVideo writes this key, so polling or authorizing with no saved token reports
     * MISSING_TOKEN_ERROR.
     */
    private var accessToken: String? = savedState.get<Any>("access_token_key") as String?
    private var statusRequestDelay: Long = savedState.get<Any>("video_status_request_delay_key") as Long?
        ?: Companion.DEFAULT_STATUS_REQUEST_DELAY
    private var statusRetryCount: Long = savedState.get<Any>("video_status_request_retry_key") as Long?
        ?: Companion.DEFAULT_STATUS_RETRY_COUNT

    /** Ends the flow with the error that the status panel shows. */
    fun publishSuccess() {
        // The posted value is null when the panel shows no error.
        successState.setValue(error.value)
    }

    /** The panel's retry: the error goes and the video starts again. */
    fun onPrimaryClick() {
        error.value = null
        resetVideoStatus()
    }

    /** The panel's cancel. */
    fun onSecondaryClick() = publishSuccess()

    fun pollVideoStatus(videoIdError: VideoIdError) {
        accessToken?.let { token ->
            val checkVideoStatusSubscription = checkVideoStatusUseCase.checkVideoStatus(token)
                .flatMapCompletable { videoStatus ->
                    when (videoStatus) {
                        VideoStatus.Completed -> {
                            authorizationUseCase.authorize(token)
                        }
                        VideoStatus.Pending, VideoStatus.InProgress -> createRetryCompletable()
                    }
                }
                .retry(statusRetryCount, RetryErrorPredicate)
                .onErrorResumeWith(
                    createErrorCompletable(token, videoIdError)
                        .andThen(Completable.error(videoIdError))
                )
                .delaySubscription(statusRequestDelay, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = {
                        errorState.setValue(Event(Result.Failure(videoIdError)))
                    },
                    onComplete = {
                        errorState.setValue(Event(Result.Success(Unit)))
                    }
                )
            addDisposable(checkVideoStatusSubscription)
        } ?: run {
            errorState.setValue(Event(Result.Failure(Throwable(VideoIdViewModel.Companion.MISSING_TOKEN_ERROR))))
        }
    }

    /**
     * Falls back to GENERIC_ERROR_MESSAGE when the error has no message.
     */
    private fun createErrorCompletable(token: String, videoIdError: VideoIdError): Completable =
        errorUseCase.reportError(
            token,
            videoIdError.code,
            videoIdError.message
                ?: VideoIdViewModel.Companion.GENERIC_ERROR_MESSAGE
        )

    fun authorize() {
        accessToken?.let { token ->
            val authorizeSubscription = authorizationUseCase.authorize(token)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeBy(
                    onError = { error ->
                        errorState.setValue(Event(Result.Failure(error)))
                    },
                    onComplete = {
                        errorState.setValue(Event(Result.Success(Unit)))
                    }
                )
            addDisposable(authorizeSubscription)
        } ?: run {
            errorState.setValue(Event(Result.Failure(Throwable(VideoIdViewModel.Companion.MISSING_TOKEN_ERROR))))
        }
    }

    /**
     * Waits statusRequestDelay seconds before failing, which spaces out the status checks; its
     * message is the one RetryErrorPredicate matches.
     */
    private fun createRetryCompletable(): Completable =
        Completable.error(IllegalStateException(VideoIdViewModel.Companion.VIDEO_ID_STATUS_RETRY_EXCEPTION))
            .delaySubscription(statusRequestDelay, TimeUnit.SECONDS)

    fun resetVideoStatus() {
        // Observers of retryLiveData see the retry only after startVideoState is already null.
        startVideoState.setValue(null)
        retryState.setValue(Event(Unit))
    }

    fun startVideo(accessToken: String) {
        // The token is saved before the request, so it is kept even when startVideo fails.
        saveAccessToken(accessToken)
        val startVideoSubscription = authorizationRemoteRepository.startVideo(accessToken)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeBy(
                onError = { error ->
                    tokenState.setValue(Event(Result.Failure(error)))
                },
                onSuccess = { response ->
                    tokenState.setValue(Event(Result.Success(response)))
                }
            )
        addDisposable(startVideoSubscription)
    }

    private fun saveAccessToken(token: String) {
        accessToken = token
        savedState.set("access_token_key", token)
    }

    private companion object {
        private const val VIDEO_ID_STATUS_RETRY_EXCEPTION = "VIDEO_ID_STATUS_RETRY"
        private const val GENERIC_ERROR_MESSAGE = "Something unexpected happened"
        private const val MISSING_TOKEN_ERROR = "Complete access token is missing"
        private const val DEFAULT_STATUS_REQUEST_DELAY = 3L
        private const val DEFAULT_STATUS_RETRY_COUNT = 3L
    }

    /**
     * Matches on message text alone, so any Throwable whose message is VIDEO_ID_STATUS_RETRY is
     * retried.
     */
    private object RetryErrorPredicate : Predicate<Throwable> {
        fun isRetryError(throwable: Throwable): Boolean {
            return throwable.message == VIDEO_ID_STATUS_RETRY_EXCEPTION
        }

        override fun test(t: Throwable): Boolean {
            return isRetryError(t)
        }
    }
}
