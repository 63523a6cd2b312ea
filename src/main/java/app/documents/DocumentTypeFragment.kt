/*
 * Shows a list of document types passed in as fragment arguments and forwards the user's choice to
 * a view model. In onViewCreated the arguments are read and checked, the views and list are set
 * up, and the state and action observers are registered before ScreenLoaded is posted. A tap on an
 * item becomes a DocumentTypeSelected event. When the view model answers with
 * OnDocumentTypeSelected, the token and type go to the callback controller for document capture.
 * Dependencies come from the SDK component injected in onAttach.
 */
package app.documents

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.binding.ListBinding
import app.videopicker.state.callbackController
import app.videopicker.state.showError
import res.VideoidDrawables
import res.VideoidLayoutIds
import viewmodel.ViewModelFactory
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.data.error.toVideoIdError
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType
import javax.inject.Inject

internal class DocumentTypeFragment : BaseBindingFragment<ListBinding>() {

    private lateinit var accessToken: String
    private lateinit var documentTypes: List<DocumentType>

    private lateinit var adapter: DocumentTypeAdapter

    private val viewModel: DocumentTypePickerViewModel by viewModels()

    @Inject
    lateinit var viewModelFactory: dagger.Lazy<ViewModelFactory>

    override val layoutId = VideoidLayoutIds.documentTypeFragment

    /**
     * The factory is resolved only when the view model is first needed, so injection in onAttach
     * must already have run before viewModel is accessed.
     */
    override val defaultViewModelProviderFactory get() =
        viewModelFactory.get().create(owner = this)

    override fun onAttach(context: Context) {
        // Injection happens before super.onAttach and fills in viewModelFactory.
        VideoIdSDK.component.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        readArguments()
        setupViews()
        setupRecyclerView()
        bindViewModel(viewModel)

        viewModel.stateLiveData
            .observe(viewLifecycleOwner) { state ->
                binding.container.visibility = if (state.isLoading) View.VISIBLE else View.GONE

                adapter.setItems(state.documentTypes)
            }

        viewModel.actions.observe(viewLifecycleOwner) { action ->
            when (action) {
                is DocumentTypePickerAction.OnDocumentTypeSelected -> {
                    callbackController().showDocumentCapture(action.accessToken, action.documentType)
                }
            }
        }

        // Posting ScreenLoaded hands the arguments to the view model, after both observers are
        // attached.
        viewModel.viewEvents.value = DocumentTypeAction.ScreenLoaded(accessToken, documentTypes)
    }

    private fun readArguments() {
        // A missing token falls back to an empty string, which validateArguments treats as blank
        // and passes to showError.
        val accessToken = requireArguments().getString("ACCESS_TOKEN", "")
        val documentTypes = requireArguments()
            .getParcelableArray("DOCUMENT_TYPES")
            ?.toList() as List<DocumentType>

        // The two checks exclude each other: a blank token is reported first, and the document
        // list is then not checked.
        validateArguments(accessToken, documentTypes)

        this.accessToken = accessToken!!
        this.documentTypes = documentTypes
    }

    private fun setupRecyclerView() {
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        divider.setDrawable(resources.getDrawable(VideoidDrawables.divider))

        binding.recyclerView.addItemDecoration(divider)
    }

    private fun setupViews() {
        binding.toolbar.setNavigationOnClickListener { onNavigateBack(it) }

        adapter = DocumentTypeAdapter(listener = object : DocumentTypeListener {
            override fun onDocumentTypeSelected(documentType: DocumentType) {
                viewModel.viewEvents.value = DocumentTypeAction.DocumentTypeSelected(documentType)
            }
        })

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
    }

    private fun onNavigateBack(view: View) {
        requireActivity().onBackPressed()
    }

    private fun validateArguments(accessToken: String?, documentTypes: List<DocumentType>?) {
        if (accessToken.isNullOrBlank()) {
            showError(IllegalArgumentException("Access token missing").toVideoIdError())
        } else if (documentTypes.isNullOrEmpty()) {
            showError(IllegalArgumentException("Document types not available").toVideoIdError())
        }
    }

    companion object {
        /**
         * The token and list are stored under the same keys readArguments reads, with the list
         * turned into an array for the Bundle.
         */
        fun newInstance(accessToken: String, documentTypes: List<DocumentType>): Fragment {
            return DocumentTypeFragment().apply {
                arguments = Bundle().apply {
                    putString("ACCESS_TOKEN", accessToken)
                    putParcelableArray("DOCUMENT_TYPES", documentTypes.toTypedArray())
                }
            }
        }
    }
}
