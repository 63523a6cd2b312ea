/*
 * Keeps the onboarding screen state as a SingleLiveEvent. resetState pushes Idle, which the
 * fragment turns into a reset callback.
 */
package app.onboarding.ui

import androidx.lifecycle.SavedStateHandle
import app.result.SingleLiveEvent
import app.viewmodel.DisposableViewModel

internal class OnboardingViewModel(
    private val savedState: SavedStateHandle
) : DisposableViewModel() {

    private val mutableState = SingleLiveEvent<ScreenState>()
    val state = mutableState

    fun resetState() {
        mutableState.value = ScreenState.Idle
    }
}
