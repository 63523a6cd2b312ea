/*
 * Maps the onboarding SDK's layout ids to their bindings, built directly on the given view with no
 * tag check. An unknown id, several root views or any tag lookup give null or 0.
 */
package io.belrilix.onboarding_sdk

import android.view.View
import androidx.databinding.DataBinderMapper
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import app.databinding.VideoPickerBinding
import databinding.DocumentBinding
import databinding.FragmentOnboardingBinding
import databinding.OnboardingBinding
import res.R

/** The onboarding SDK's data-binding mapper (the data-binding compiler would generate it): a binding per layout. */
class DataBinderMapperImpl : DataBinderMapper() {
    override fun getDataBinder(component: DataBindingComponent?, view: View, layoutId: Int): ViewDataBinding? =
        when (layoutId) {
            R.layout.activity_onboarding -> OnboardingBinding(component, view)
            // This FragmentOnboardingBinding comes from app.onboarding.databinding and is a
            // different class from the imported one used for fragment_consent.
            R.layout.fragment_onboarding -> app.onboarding.databinding.FragmentOnboardingBinding(component, view)
            R.layout.fragment_consent -> FragmentOnboardingBinding(component, view)
            R.layout.fragment_document -> DocumentBinding(component, view)
            R.layout.fragment_video_picker -> VideoPickerBinding(component, view)
            else -> null
        }

    /**
     * Layouts with several root views are never mapped: the result is always null.
     */
    override fun getDataBinder(component: DataBindingComponent?, views: Array<out View>?, layoutId: Int): ViewDataBinding? = null

    override fun getLayoutId(tag: String?): Int = 0

    /**
     * Only the viewModel variable has a name; any other id gives null.
     */
    override fun convertBrIdToString(localId: Int): String? = if (localId == res.BR.viewModel) "viewModel" else null
}
