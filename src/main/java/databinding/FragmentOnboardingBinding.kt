package databinding

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingComponent
import consent.ConsentViewModel
import res.R

/**
 * The consent screen's binding (layout fragment_consent): the two documents' check boxes and
 * labels, the buttons that open them, and the accept button, which the view model's state enables
 * once both are checked and which accepts them; a progress indicator shows while a call runs.
 */
class FragmentOnboardingBinding(component: DataBindingComponent?, root: View) :
    OnboardingScreenBinding<ConsentViewModel>(component, root, ConsentViewModel::class.java) {
    val toolbar: Toolbar = ViewCompat.requireViewById(root, R.id.toolbar)
    val privacyPolicyCheckBox: CheckBox = ViewCompat.requireViewById(root, R.id.privacy_policy_check_box)
    val privacyPolicyLabel: TextView = ViewCompat.requireViewById(root, R.id.privacy_policy_label)
    val termsCheckBox: CheckBox = ViewCompat.requireViewById(root, R.id.terms_check_box)
    val termsLabel: TextView = ViewCompat.requireViewById(root, R.id.terms_label)
    val nextButton: Button = ViewCompat.requireViewById(root, R.id.next_button)
    val cancelButton: Button = ViewCompat.requireViewById(root, R.id.cancel_button)
    val acceptButton: Button = ViewCompat.requireViewById(root, R.id.accept_button)
    private val progress: View = ViewCompat.requireViewById(root, R.id.progress)

    init {
        acceptButton.setOnClickListener { viewModel?.acceptDocuments() }
    }

    override fun bind(viewModel: ConsentViewModel) {
        val state = observe(viewModel.viewStateSource)
        acceptButton.isEnabled = state?.allChecked == true
        progress.showIf(state?.isLoading == true)
    }
}
