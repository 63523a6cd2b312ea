/*
 * A consent screen where the user ticks the terms and the privacy policy, then goes on or cancels.
 * Every click is posted to the view model's actionSource. The view model answers in two ways.
 * Through eventSource it reports an error, asks for a document to be opened through the listener,
 * or closes the screen. Through viewStateSource it gives the checkbox states, which are written
 * back to the views. The access token given to newInstance travels in the arguments and reaches
 * the view model as ScreenLoad when the fragment is created.
 */
package consent

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory

import app.base.BaseBindingFragment

import databinding.FragmentOnboardingBinding

import di.PickerViewModelProvider

import io.belrilix.onboarding_sdk.client.OnboardingSDK
import io.belrilix.onboarding_sdk.data.error.OnboardingError
import listener.listener
import listener.showError

import res.Layouts
import res.StringRes

import viewmodel.ViewModelFactory

internal class ConsentFragment : BaseBindingFragment<FragmentOnboardingBinding>() {
    lateinit var viewModelFactory: PickerViewModelProvider<*>

    private val viewModel: ConsentViewModel by viewModels()

    override val layoutId = Layouts.consentFragment

    /**
     * The factory is built anew on each read from the injected lazy provider, so viewModelFactory
     * must be injected before the view model is first used; if the provider yields another type,
     * the cast throws a ClassCastException.
     */
    override val defaultViewModelProviderFactory: AbstractSavedStateViewModelFactory
        get() = (viewModelFactory.get() as ViewModelFactory).create(this)

    override fun onAttach(context: Context) {
        // Performs dependency injection
        OnboardingSDK.component.inject(this)
        // Injection comes before super.onAttach so that viewModelFactory is set before anything
        // reads the factory.
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // viewModel event observer
        viewModel.eventSource.observe(this) { event ->
            when (event) {
                is ConsentEvent.HandleError -> showError(event.error)
                is ConsentEvent.OpenPdf -> showDocument(event.documentUrl, event.type)
                ConsentEvent.Close -> listener.onCancelled()
            }
        }

        // forward the access token passed to newInstance, or report it missing
        arguments?.getString(ARGS_ACCESS_TOKEN)?.let {
            // postValue hands the action to the main thread later rather than at once. If the
            // arguments or the token are missing, an Internal error with code MISSING_ACCESS_TOKEN
            // is shown and nothing is posted.
            viewModel.actionSource.postValue(OnboardingEvent.ScreenLoad(accessToken = it))
        } ?: showError(OnboardingError.Internal("MISSING_ACCESS_TOKEN", ""))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bind viewModel to view
        bindViewModel(viewModel)

        binding.toolbar.setNavigationOnClickListener { onBackClicked(it) }
        binding.termsCheckBox.setOnClickListener { onTermsClicked(it) }
        binding.privacyPolicyCheckBox.setOnClickListener { onPrivacyClicked(it) }
        binding.termsLabel.setOnClickListener { onTermsToggled(it) }
        binding.privacyPolicyLabel.setOnClickListener { onPrivacyToggled(it) }
        binding.nextButton.setOnClickListener { onNextClicked(it) }
        binding.cancelButton.setOnClickListener { onCancelClicked(it) }

        // viewModel state observer - syncs the checkbox states
        viewModel.viewStateSource.observe(viewLifecycleOwner) {
            // The boxes always show what the view model holds, whichever view was clicked.
            binding.termsCheckBox.isChecked = it.termsAndConditionsCheckBox.isChecked
            binding.privacyPolicyCheckBox.isChecked = it.privacyPolicyCheckBox.isChecked
        }
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun onTermsClicked(view: View) {
        // A checkbox has already flipped its own state when its click listener runs, so isChecked
        // here is the new value.
        viewModel.actionSource.postValue(OnboardingEvent.TermsAndConditionsSelected(isChecked = binding.termsCheckBox.isChecked))
    }

    private fun onPrivacyClicked(view: View) {
        viewModel.actionSource.postValue(OnboardingEvent.PrivacyPolicySelected(isChecked = binding.privacyPolicyCheckBox.isChecked))
    }

    private fun onTermsToggled(view: View) {
        // A label click leaves the checkbox unchanged, so the negation asks for the opposite
        // state; the view state observer then ticks or clears the box.
        viewModel.actionSource.postValue(OnboardingEvent.TermsAndConditionsSelected(isChecked = !binding.termsCheckBox.isChecked))
    }

    private fun onPrivacyToggled(view: View) {
        viewModel.actionSource.postValue(OnboardingEvent.PrivacyPolicySelected(isChecked = !binding.privacyPolicyCheckBox.isChecked))
    }

    private fun onNextClicked(view: View) {
        viewModel.actionSource.postValue(OnboardingEvent.NextClicked)
    }

    private fun onCancelClicked(view: View) {
        viewModel.actionSource.postValue(OnboardingEvent.CancelClicked)
    }

    private fun showDocument(documentUrl: String, type: DocumentType2) {
        val title = when (type) {
            DocumentType2.TermsAndConditions -> getString(StringRes.termsAndConditions)
            DocumentType2.PrivacyPolicy -> getString(StringRes.privacyPolicy)
        }
        listener.onDocumentRequested(documentUrl, title)
    }

    companion object Factory {
        private const val ARGS_ACCESS_TOKEN = "ACCESS_TOKEN"

        fun newInstance(accessToken: String): Fragment =
            ConsentFragment().also {
                // The token is kept in the arguments, which survive the fragment's re-creation,
                // and onCreate reads it back under the same key.
                it.arguments = Bundle().also { b -> b.putString(ARGS_ACCESS_TOKEN, accessToken) }
            }
    }
}
