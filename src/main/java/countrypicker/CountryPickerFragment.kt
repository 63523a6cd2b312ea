/*
 * Lets the user pick a country for a chosen document type. It reads the access token and document
 * type from its arguments, builds a searchable list, and turns row taps and search text into view
 * events written to CountryPickerViewModel. It renders the view model's state (loading, empty,
 * list) and reacts to one-shot effects: success opens the permission check with the token, and
 * failure shows the error. Arguments have to be set through newInstance before the view is
 * created, and the Init event is sent last, after both observers are attached.
 */
package countrypicker

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseBindingFragment
import app.binding.ListSearchBinding
import app.videopicker.state.callbackController
import app.videopicker.state.showError
import viewmodel.ViewModelFactory
import io.belrilix.videoid_sdk.client.VideoIdSDK
import io.belrilix.videoid_sdk.data.model.remote.pickers.Country
import io.belrilix.videoid_sdk.data.model.remote.pickers.DocumentType
import javax.inject.Inject
import di.PickerViewModelProvider
import res.VideoidDrawables
import res.VideoidLayoutIds

internal class CountryPickerFragment : BaseBindingFragment<ListSearchBinding>() {

    @Inject
    lateinit var viewModelFactory: PickerViewModelProvider<ViewModelFactory>

    /**
     * viewModels builds through the defaultViewModelProviderFactory override below, so
     * viewModelFactory must be injected before this delegate is first read.
     */
    private val viewModel by viewModels<CountryPickerViewModel>()

    private lateinit var accessToken: String
    private lateinit var documentType: DocumentType

    override val layoutId: Int = VideoidLayoutIds.countryPicker

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so the factory exists before anything in the
        // fragment lifecycle can reach viewModel.
        VideoIdSDK.component.inject(this)
        super.onAttach(context)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The fields read here are used by the Init event at the end of this method, so this call
        // must come first.
        readArguments()

        binding.toolbar.setNavigationOnClickListener { requireActivity().onBackPressed() }

        val adapter = CountryListAdapter(
            listener = object : CountryClickListener {
                override fun onCountryClicked(country: Country) {
                    // A tap is reported as a view event, and the view model's own observer on that
                    // event handles the fetch.
                    viewModel.getViewEvents().value = CountryPickerViewEvent.CountryClicked(country)
                }
            }
        )

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter

        val divider = DividerItemDecoration(
            requireContext(),
            DividerItemDecoration.VERTICAL
        )
        divider.setDrawable(resources.getDrawable(VideoidDrawables.divider))

        binding.recyclerView.addItemDecoration(divider)

        binding.searchInput.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // This runs after every edit, so each keystroke sends the full current text; the
                // resulting state change rebinds the adapter.
                viewModel.getViewEvents().value = CountryPickerViewEvent.FilterChanged(s.toString())
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })

        bindViewModel(viewModel)

        viewModel.getPickerState().observe(
            viewLifecycleOwner,
            {
                // Visibility is recalculated from the flags on each emission, so a stale loading
                // or empty view cannot persist.
                binding.container.setVisibility(
                    if (it.isLoading) View.VISIBLE else View.GONE
                )
                binding.emptyText.setVisibility(
                    if (it.isEmpty) View.VISIBLE else View.GONE
                )

                // The list and the query are handed over together, so the highlighting always
                // matches the rows shown.
                adapter.updateCountries(it.filterQuery, it.countries)
            }
        )

        viewModel.getEffects().observe(
            viewLifecycleOwner,
            {
                // Effects other than Success and Failure are ignored.
                if (it is CountryPickerEffect.Success) {
                    callbackController().openPermissionCheck(it.accessToken)
                } else if (it is CountryPickerEffect.Failure) showError(it.error)
            }
        )

        // Init is sent only after the observers are attached, so the state it produces is
        // rendered. It runs on every onViewCreated, so a recreated view reapplies the token and
        // the document type's countries.
        viewModel.getViewEvents().value = CountryPickerViewEvent.Init(accessToken, documentType)
    }

    /**
     * The factory comes from the injected provider on each read and is created for this fragment.
     */
    override val defaultViewModelProviderFactory get() = viewModelFactory.get().create(this)

    private fun readArguments() {
        // If the key is absent, the default given here is used instead of throwing.
        accessToken = requireArguments().getString("ACCESS_TOKEN", "")

        // The assertion means a fragment built without a document type crashes when its view is
        // created.
        documentType = requireArguments().getParcelable("SELECTED_DOCUMENT_TYPE")!!
    }

    companion object {
        /**
         * These keys must match the ones read in readArguments.
         */
        fun newInstance(accessToken: String, selectedDocumentType: DocumentType): Fragment {
            val fragment = CountryPickerFragment()

            val args = Bundle()
            args.putString("ACCESS_TOKEN", accessToken)
            args.putParcelable("SELECTED_DOCUMENT_TYPE", selectedDocumentType)

            fragment.arguments = args

            return fragment
        }
    }
}
