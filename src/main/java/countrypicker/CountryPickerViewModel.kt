/*
 * Keeps the picker state in SavedStateHandle under "PICKER_STATE" and exposes it as LiveData. View
 * events arrive through a SingleLiveEvent that the view model observes itself. Init stores the
 * token and the document type's countries, FilterChanged stores the query, and CountryClicked
 * calls the repository and reports a Success or Failure effect. Init is expected first, because
 * the other handlers read the token and list from the stored state.
 */
package countrypicker

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import app.result.SingleLiveEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.kotlin.subscribeBy
import io.reactivex.rxjava3.schedulers.Schedulers
import io.belrilix.videoid_sdk.data.error.toVideoIdError
import repository.AuthorizationRepository
import app.viewmodel.DisposableViewModel

internal class CountryPickerViewModel(
    private val state: SavedStateHandle,
    private val repository: AuthorizationRepository
) : DisposableViewModel() {

    /**
     * Seeding the default CountryPickerState keeps value non-null, which the non-null assertions
     * in the handlers rely on.
     */
    private val pickerState = state.getLiveData("PICKER_STATE", CountryPickerState())

    private val effects: SingleLiveEvent<CountryPickerEffect> = SingleLiveEvent()
    private val viewEvents: SingleLiveEvent<CountryPickerViewEvent> =
        SingleLiveEvent()

    init {
        // A ViewModel has no lifecycle owner, so observeForever is used and each event is handled
        // as soon as the fragment writes it.
        viewEvents.observeForever(::observeViewEvents)
    }

    override fun onCleared() {
        viewEvents.removeObserver(::observeViewEvents)
        super.onCleared()
    }

    fun getViewEvents(): SingleLiveEvent<CountryPickerViewEvent> {
        return viewEvents
    }

    fun getPickerState(): MutableLiveData<CountryPickerState> {
        return pickerState
    }

    fun getEffects():
        SingleLiveEvent<CountryPickerEffect> {
        return effects
    }

    /**
     * Sends the stored token and the tapped country's id to the repository. The work runs on the
     * io scheduler, and results are delivered on the main thread because the callbacks write
     * LiveData values.
     */
    private fun searchCountries(event: CountryPickerViewEvent.CountryClicked) {
        val state = pickerState.value!!

        val disposable =
            repository.fetchCountries(state.accessToken, event.country.id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // The loading flag is raised at subscription, before any result arrives.
                    pickerState.value = getPickerState().value?.copy(
                        isLoading = true
                    )
                }
                .doOnTerminate {
                    // doOnTerminate runs on both completion and error, so loading is cleared
                    // whichever way the request ends.
                    pickerState.value = pickerState.value?.copy(
                        isLoading = false
                    )
                }
                .subscribeBy(
                    onError = {
                        effects.value = CountryPickerEffect.Failure(
                            it.toVideoIdError()
                        )
                    },
                    onComplete = {
                        effects.value = CountryPickerEffect.Success(
                            getPickerState().value!!.accessToken
                        )
                    }
                )

        // Handing the subscription to the base class ties its lifetime to this view model.
        addDisposable(disposable)
    }

    private fun applyFilter(event: CountryPickerViewEvent.FilterChanged) {
        val state = pickerState.value!!

        // Only the query changes; the stored country list stays complete, and the adapter uses the
        // query for highlighting.
        pickerState.value = state.copy(
            filterQuery = event.query
        )
    }

    private fun observeViewEvents(event: CountryPickerViewEvent) {
        when (event) {
            is CountryPickerViewEvent.Init -> {
                // Init replaces the token and the list while keeping the current query and flags.
                val state = pickerState.value!!

                pickerState.value = state.copy(
                    accessToken = event.accessToken,
                    countries = event.documentType.countries
                )
            }

            is CountryPickerViewEvent.CountryClicked -> searchCountries(event)
            is CountryPickerViewEvent.FilterChanged -> applyFilter(event)
        }
    }

    private companion object
}
