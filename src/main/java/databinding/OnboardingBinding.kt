package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import io.belrilix.onboarding_sdk.ui.ProceedViewModel

/** The onboarding screen's binding (layout activity_onboarding): the container of its steps. */
class OnboardingBinding(component: DataBindingComponent?, root: View) :
    OnboardingScreenBinding<ProceedViewModel>(component, root, ProceedViewModel::class.java)
