/*
 * Requests an access token on the IO scheduler, keeps the latest token in SavedStateHandle and
 * reports through one-shot events. Failures and responses in the same language go to tokenResult,
 * while a response in a different language goes to proceedResult. Loading turns true on subscribe
 * and false in either callback.
 */
package app.token

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.result.Event
import app.result.Results.failure
import app.result.Results.success
import app.events.AccessTokenEvent
import app.events.LanguageChangeEvent
import app.viewmodel.DisposableViewModel
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers

class AccessTokenViewModel(
    private val requestAccessTokenUseCase: RequestAccessTokenUseCase,
    private val savedState: SavedStateHandle
) : DisposableViewModel()
{
    companion object
    {
        private const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
    }

    private val mutableTokenResult = MutableLiveData<Event<Any>>()
    val tokenResult: LiveData<Event<Any>> = mutableTokenResult

    private val mutableProceedResult = MutableLiveData<Event<Any>>()
    val proceedResult: LiveData<Event<Any>> = mutableProceedResult

    private val mutableLoading = MutableLiveData<Boolean>()
    val loading: MutableLiveData<Boolean> = mutableLoading

    /**
     * Throws when no token has been saved yet, so callers check hasAccessToken first.
     */
    fun getAccessToken() = savedState.get<String>(ACCESS_TOKEN_KEY)!!
    fun hasAccessToken() = savedState.contains(ACCESS_TOKEN_KEY)
    private fun saveAccessToken(accessToken: String) = savedState.set(ACCESS_TOKEN_KEY, accessToken)

    // Returns the received value only when it differs from the requested one
    private fun resolveChangedToken(requested: String, received: String) = when (requested)
    {
        // For example, requested "en" and received "en" yield null, while received "de" yields
        // "de".
        received -> null
        else -> received
    }

    fun requestAccessToken(proceedToken: String, languageCode: String)
    {
        // postValue is accepted from any thread and defers the loading update to the main thread.
        val request = requestAccessTokenUseCase.create(proceedToken, languageCode)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { mutableLoading.postValue(true) }

        // Registered with the view model so the request is disposed with it; callbacks run on the
        // main thread, so values are set directly.
        addDisposable(request.subscribeBy(
            { throwable ->
                mutableLoading.value = false
                mutableTokenResult.value = throwable.failure()
            },
            { resultModel ->
                mutableLoading.value = false
                // Saved before branching, so the token is stored in both outcomes.
                saveAccessToken(resultModel.accessToken)
                val changedToken = resolveChangedToken(languageCode, resultModel.languageCode)

                when (changedToken)
                {
                    null -> mutableTokenResult.value = success(AccessTokenEvent(resultModel.accessToken))
                    else -> mutableProceedResult.value = success(LanguageChangeEvent(changedToken))
                }
            }
        ))
    }
}
