/*
 * Holds the access token in saved state and turns repository calls into events for the signature
 * screen. requestAccessToken fetches a stream into result. fetchDocument starts once at
 * construction, downloads the document on each throttled service emission and reports success with
 * the token through document. Both paths set loading while they work.
 */
package app.signature.ui

import io.reactivex.rxjava3.schedulers.Schedulers
import app.repository.SignatureDeferredRemoteRepository
import io.belrilix.core_sdk.utils.ProcessEvent
import io.belrilix.core_sdk.utils.failure
import io.belrilix.core_sdk.utils.success
import app.signing.rx.subscribeSafe
import app.signing.rx.throttleFirst2
import app.signing.service.SignatureService
import app.viewmodel.DisposableViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import java.io.InputStream
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.kotlin.subscribeBy

class SignatureViewModel(
	private val repository: SignatureDeferredRemoteRepository,
	private val state: SavedStateHandle,
) : DisposableViewModel() {
	
	/**
	 * Throws NullPointerException if read before setAccessToken has stored a value.
	 */
	private val accessToken: String
		get() = state.get<String>(ACCESS_TOKEN_KEY)!!
	
	private fun hasAccessToken(): Boolean = state.contains(ACCESS_TOKEN_KEY)
	private fun saveAccessToken(accessToken: String) = state.set(ACCESS_TOKEN_KEY, accessToken)
	
	private val resultData: MutableLiveData<ProcessEvent<InputStream>> = MutableLiveData()
	val result: LiveData<ProcessEvent<InputStream>>
		get() = resultData
	
	private val documentData: MutableLiveData<ProcessEvent<String>> = MutableLiveData()
	val document: LiveData<ProcessEvent<String>>
		get() = documentData
	
	val service: SignatureService by lazy {
		SignatureService.create()
	}
	
	val loading: MutableLiveData<Boolean> = MutableLiveData(false)
	
	init {
		// Only a recreated view model holds the token at this point, and on first creation the
		// fragment sets it and requests afterwards.
		if (hasAccessToken()) {
			requestAccessToken()
		}
		fetchDocument()
	}
	
	fun setAccessToken(accessToken: String) = saveAccessToken(accessToken)
	
	/**
	 * Each call adds a new subscription, and the stream or error it yields lands in result as a
	 * success or failure event on the main thread.
	 */
	fun requestAccessToken() {
		val request = repository
			.requestToken(accessToken)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.doOnSubscribe {
				loading.postValue(true)
			}
			.doAfterTerminate {
				loading.postValue(false)
			}
		addDisposable(
			request.subscribeBy(
				onError = {
					resultData.value = failure(it)
				},
				onSuccess = {
					resultData.value = success(it)
				},
			)
		)
	}
	
	private fun fetchDocument() {
		addDisposable(
			service
				.throttleFirst2()
				.doOnNext {
					loading.value = true
				}
				.observeOn(Schedulers.io())
				.flatMap {
					// Runs on the io scheduler, and download errors become failure events, so the
					// outer stream keeps serving later emissions.
					repository.downloadDocument(accessToken)
						.andThen(Observable.fromCallable<ProcessEvent<String>> { success(accessToken) })
						.onErrorReturn { failure(it) }
				}
				.observeOn(AndroidSchedulers.mainThread())
				.subscribeSafe(
					onError = {
						loading.value = false
						documentData.value = failure(it)
					},
					onNext = {
						loading.value = false
						@Suppress("UNCHECKED_CAST")
						documentData.value = it as ProcessEvent<String>
					},
				),
		)
	}
	
	companion object {
		private const val ACCESS_TOKEN_KEY = "ACCESS_TOKEN_KEY"
	}
}
