/*
 * Hosts the onboarding screen and forwards its state to a shared reset listener. The SDK component
 * injects the factory provider in onAttach. The overridden default factory then builds the
 * saved-state view model factory that the lazy `viewModels()` delegate uses on first access in
 * onCreate. Whenever the view model emits Idle, `listener.onReset()` is called.
 */
package app.onboarding.ui

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import app.base.BaseBindingFragment
import di.PickerViewModelProvider
import app.onboarding.R
import app.onboarding.databinding.FragmentOnboardingBinding
import viewmodel.ViewModelFactory
import io.belrilix.onboarding_sdk.client.OnboardingSDK
import javax.inject.Inject
import listener.listener

internal class OnboardingFragment : BaseBindingFragment<FragmentOnboardingBinding>() {

    override val layoutId: Int = R.layout.fragment_onboarding

    @Inject
    lateinit var viewModelFactory: PickerViewModelProvider<ViewModelFactory>

    /**
     * Each read of this property asks the injected provider for a new factory, so it must not be
     * read before onAttach has run injection.
     */
    override val defaultViewModelProviderFactory: AbstractSavedStateViewModelFactory get() {
        return viewModelFactory.get().create(this)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so viewModelFactory is set before any later
        // lifecycle step resolves the view model.
        OnboardingSDK.component.inject(this)
        super.onAttach(context)
    }

    /**
     * Lazy, so it is first resolved in onCreate, after onAttach has injected the factory.
     */
    private val viewModel: OnboardingViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the lifecycle owner, not the view, so this observer lasts from
        // onCreate to onDestroy and survives view recreation.
        viewModel.state.observe(this) {
            if (it == ScreenState.Idle) listener.onReset()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindViewModel(viewModel)

        binding.toolbar.setNavigationOnClickListener(this::onNavigateUpClicked)
    }

    private fun onNavigateUpClicked(view: View) {
        // If the fragment is detached, activity is null and the click does nothing.
        activity?.onBackPressed()
    }

    companion object {

        fun newInstance(): Fragment {
            return OnboardingFragment()
        }
    }
}
