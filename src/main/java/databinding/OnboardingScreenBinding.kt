package databinding

import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.LiveData
import res.BR

/**
 * Base of the onboarding screens' bindings, written by hand where the data-binding compiler would
 * make them: the views are the layout's, by id, and [bind] sets them from the `viewModel` variable,
 * again each time a LiveData that it read through [observe] changes.
 */
abstract class OnboardingScreenBinding<VM : Any>(
    component: DataBindingComponent?,
    root: View,
    private val viewModelClass: Class<VM>
) : ViewDataBinding(component, root, 1) {
    protected var viewModel: VM? = null
        private set

    private var dirty = true

    init {
        setRootTag(root)
    }

    override fun setVariable(variableId: Int, value: Any?): Boolean {
        if (variableId != BR.viewModel) return false
        viewModel = viewModelClass.cast(value)
        invalidateAll()
        return true
    }

    override fun hasPendingBindings() = dirty

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun executeBindings() {
        dirty = false
        viewModel?.let(::bind)
    }

    override fun onFieldChange(localFieldId: Int, obj: Any?, fieldId: Int): Boolean {
        dirty = true
        return true
    }

    protected open fun bind(viewModel: VM) = Unit

    /** The value of [liveData], which is observed (as the binding's one LiveData) from now on. */
    protected fun <T> observe(liveData: LiveData<T>): T? {
        updateLiveDataRegistration(0, liveData)
        return liveData.value
    }

    protected fun View.showIf(shown: Boolean) {
        visibility = if (shown) View.VISIBLE else View.GONE
    }
}
