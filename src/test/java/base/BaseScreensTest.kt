/*
 * Checks the base screen classes. A BaseActivity shows its resources in the language set in
 * LocaleHelper. A BaseBindingFragment subclass that binds its HostViewModel shows the progress
 * container once loading turns true.
 */
package base

import android.os.Looper
import android.view.View
import app.base.BaseBindingFragment
import app.layout2.FragmentLayoutBinding
import app.ui.HostViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import res.R

@RunWith(RobolectricTestRunner::class)
class BaseScreensTest {
    class HostFragment : BaseBindingFragment<FragmentLayoutBinding>() {
        override val layoutId = R.layout.fragment_layout
        val viewModel = HostViewModel()

        override fun onViewCreated(view: View, savedInstanceState: android.os.Bundle?) {
            // Bound in onViewCreated, once the binding exists, so it observes through the view's
            // lifecycle.
            bindViewModel(viewModel)
        }

        fun progress() = binding.progressContainer
    }

    /**
     * Resets the language so it does not carry into other tests.
     */
    @After
    fun reset() = LocaleHelper.setLanguage(null)

    @Test
    fun screenShowsTheSdkLanguageAndBindsItsViewModelToTheViewsLifecycle() {
        LocaleHelper.setLanguage("de")
        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val fragment = HostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()

        fragment.viewModel.loading.value = true
        // Lets the main looper run the rebinding that the loading change schedules.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("de", activity.resources.configuration.locales[0].language)
        assertEquals(View.VISIBLE, fragment.progress().visibility)
    }
}
