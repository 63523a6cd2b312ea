/*
 * Binds the welcome layout and finds its toolbar and start button when the binding is built. A
 * click on the button asks the bound view model to reset its state.
 */
package app.onboarding.databinding

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import app.onboarding.ui.OnboardingViewModel
import databinding.OnboardingScreenBinding
import res.R

/** The welcome screen's binding (layout fragment_onboarding): its start button starts the onboarding. */
internal class FragmentOnboardingBinding(component: DataBindingComponent?, root: View) :
    OnboardingScreenBinding<OnboardingViewModel>(component, root, OnboardingViewModel::class.java) {
    /**
     * requireViewById throws if the layout lacks this id, so a mismatched layout fails as soon as
     * the binding is built.
     */
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    val startButton: Button = ViewCompat.requireViewById(root, R.id.start_button)

    init {
        // The view model is read at click time, so a model set after construction is used, and a
        // click before any model is set does nothing.
        startButton.setOnClickListener { viewModel?.resetState() }
    }
}
