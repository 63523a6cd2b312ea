/*
 * Checks the data binding of fragment_layout. A HostViewModel is bound as its viewModel variable
 * with a resumed lifecycle owner. The progress container stays invisible until loading turns true,
 * and then it shows.
 */
package app.layout2

import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import app.ui.HostViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import res.BR
import res.R

@RunWith(RobolectricTestRunner::class)
class LoadingBindingTest {
    /**
     * Already RESUMED, so LiveData observed through this owner delivers its values to the binding
     * at once.
     */
    private class Owner : LifecycleOwner {
        val registry = LifecycleRegistry(this).apply { currentState = Lifecycle.State.RESUMED }
        override val lifecycle: Lifecycle get() = registry
    }

    @Test
    fun hostLayoutShowsItsProgressWhileTheViewModelIsLoading() {
        val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())
        val binding: FragmentLayoutBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_layout, null, false)
        val viewModel = HostViewModel()
        // Without a lifecycle owner, a binding does not observe LiveData in its expressions, so
        // the loading change would never reach the view.
        binding.lifecycleOwner = Owner()
        binding.setVariable(BR.viewModel, viewModel)
        binding.executePendingBindings()
        assertEquals(View.INVISIBLE, binding.progressContainer.visibility)

        viewModel.loading.value = true
        // Lets the rebinding that the value change schedules on the main looper run before pending
        // bindings are flushed.
        shadowOf(Looper.getMainLooper()).idle()
        binding.executePendingBindings()
        assertEquals(View.VISIBLE, binding.progressContainer.visibility)
    }
}
