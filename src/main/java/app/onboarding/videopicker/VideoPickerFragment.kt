/*
 * Requests a proceed token for the access token passed in the fragment arguments, then hands the
 * outcome to the listener or shows an error. Dependencies are injected in onAttach, so the factory
 * is ready before the lazy viewModels() delegate first resolves the ViewModel. onCreate subscribes
 * to the result event and then starts the fetch. onViewCreated binds the ViewModel to the layout.
 */
package app.onboarding.videopicker

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import app.R
import app.base.BaseBindingFragment
import app.databinding.VideoPickerBinding
import di.PickerViewModelProvider
import viewmodel.ViewModelFactory
import io.belrilix.onboarding_sdk.client.OnboardingSDK
import javax.inject.Inject
import listener.listener
import listener.showError

internal class VideoPickerFragment : BaseBindingFragment<VideoPickerBinding>() {

    @Inject
    internal lateinit var viewModelFactory: PickerViewModelProvider<ViewModelFactory>

    /**
     * The viewModels() delegate builds the ViewModel through this getter, so it fails if read
     * before onAttach has injected viewModelFactory.
     */
    override val defaultViewModelProviderFactory
        get() = viewModelFactory.get().create(this)

    private val viewModel: VideoPickerViewModel by viewModels()

    override val layoutId: Int = R.layout.fragment_video_picker

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach so the factory is set before anything can ask for
        // the ViewModel.
        OnboardingSDK.component.inject(this)

        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered before the fetch starts, so the posted result already has an observer.
        viewModel.result.observe(this@VideoPickerFragment) { videoPickerResult ->
            when (videoPickerResult) {
                is VideoPickerResult.Success -> listener.onVerificationCompleted(videoPickerResult.proceedToken)
                is VideoPickerResult.Error -> showError(videoPickerResult.error)
            }
        }

        // The !! throws if the fragment was built without newInstance, since only newInstance
        // stores ACCESS_TOKEN.
        viewModel.fetchProceedToken(requireArguments().getString(ACCESS_TOKEN)!!)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindViewModel(viewModel)
    }

    companion object {
        private const val ACCESS_TOKEN = "ACCESS_TOKEN"

        fun newInstance(accessToken: String): Fragment = VideoPickerFragment().apply {
            arguments = Bundle().apply {
                putString(ACCESS_TOKEN, accessToken)
            }
        }
    }
}
