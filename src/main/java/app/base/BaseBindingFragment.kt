/*
 * Inflates a data-binding layout in onCreateView and keeps the binding only while the view exists.
 * Outside that window the binding getter throws, so subclasses call bindViewModel once the view
 * has been created.
 */
package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import res.BR

/** A screen whose view is the data-binding layout [layoutId], bound to the view's lifecycle. */
abstract class BaseBindingFragment<B : ViewDataBinding> : Fragment() {
    protected abstract val layoutId: Int

    private var currentBinding: B? = null
    protected val binding: B get() = checkNotNull(currentBinding) { "No view: the binding lives from onCreateView to onDestroyView" }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false for attachToParent matters because the fragment manager attaches the
        // returned root itself.
        val created: B = DataBindingUtil.inflate(inflater, layoutId, container, false)
        // Using the view's lifecycle instead of the fragment's stops LiveData from updating views
        // after onDestroyView.
        created.lifecycleOwner = viewLifecycleOwner
        currentBinding = created
        return created.root
    }

    /** Hands the view model to the layout's `viewModel` variable. */
    protected fun bindViewModel(viewModel: ViewModel) {
        binding.setVariable(BR.viewModel, viewModel)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the reference lets the old view be garbage-collected while the fragment itself
        // lives on, for example on the back stack.
        currentBinding = null
    }
}
