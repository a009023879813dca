/*
 * Shows a searchable list of dictionary items and hands the user's choice back to the calling
 * screen as a fragment result. On view creation the fragment passes its arguments to the view
 * model. Query edits, item taps and the continue and close clicks are also forwarded there, and
 * each state emitted by uiState is rendered. Loading and Initial states disable the search field,
 * Data enables it and fills the adapter, and error states swap the success group for the error
 * include. Result states publish bundles under the companion keys, which the receiving screen must
 * read with the same constants.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.DictionariesType
import ru.ixberix.migrant.feature.elapdata.domain.models.isMultiSelect
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentItemsSearchBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionariesFragmentError
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.adapter.CheckType
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.adapter.RegionListItem
import ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.adapter.RegionsAdapter
import ru.ixberix.migrant.utils.extensions.hideKeyboard

@AndroidEntryPoint
class ItemsSearchFragment :
    Hilt_ItemsSearchFragment<FragmentItemsSearchBinding, ItemsSearchViewModel>(FragmentItemsSearchBinding::inflate),
    DictionariesFragmentError {
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel: ItemsSearchViewModel by viewModels()
    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Before the tapped id is forwarded, focus moves to the continue button and the keyboard is
     * hidden, so the search field stops editing after a selection. The adapter is built with the
     * fragment, not with its view, so the same instance is reattached in bindViews whenever the
     * view is recreated.
     */
    private val adapter = RegionsAdapter {
        withViewBinding {
            btnContinue.requestFocus()
            requireContext().hideKeyboard(cLcontainer)
        }
        viewModel.clickItem(it.id)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty Bundle, so reInit always receives a non-null bundle;
        // it runs on every view creation, not only the first.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            btnContinue.text = localizedStrings.get("select")
            tvEmptyResult.text =
                localizedStrings.get("select_regions_error")
            svQuery.hint =
                localizedStrings.get("search")
        }
    }

    override fun FragmentItemsSearchBinding.bindViews() {
        ivCross.setOnClickListener {
            viewModel.close()
        }
        svQuery.doAfterTextChanged {
            viewModel.changeQuery(it.toString())
        }
        btnContinue.setOnClickListener {
            viewModel.save()
        }
        dscRvCountriesList.setAdapter(adapter)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view drops below STARTED and relaunched when it
            // returns, so binding access in the handlers happens only while the view exists.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect {
                    when (it) {
                        is ItemsSearchFragmentUIState.Data -> processData(it)
                        is ItemsSearchFragmentUIState.Error -> showError(false)
                        is ItemsSearchFragmentUIState.FatalError -> showError(true)
                        is ItemsSearchFragmentUIState.SendFragmentResult -> sendFragmentResult(it)
                        is ItemsSearchFragmentUIState.SendFragmentErrorResult -> sendFataLErrorResult()
                        is ItemsSearchFragmentUIState.Loading,
                        is ItemsSearchFragmentUIState.Initial,
                        -> showLoading(it)
                    }
                }
            }
        }
    }

    /**
     * Purpose hides the search field and every other type shows it; both showLoading and
     * processData call this, so visibility follows itemType before any data arrives.
     */
    private fun setSearchBarVisibility(uiState: ItemsSearchFragmentUIState) = withViewBinding {
        if (uiState.itemType == DictionariesType.Purpose) {
            svQuery.visibility = View.GONE
        } else {
            svQuery.visibility = View.VISIBLE
        }
    }

    /**
     * The bundle is empty; the result key alone tells the receiver that a fatal error occurred.
     */
    fun sendFataLErrorResult() {
        setFragmentResult(CITIZENSHIP_FATAL_ERROR_KEY, bundleOf())
    }

    fun showLoading(uiState: ItemsSearchFragmentUIState) {
        withViewBinding {
            // If localizedStrings is null the title is simply left unchanged.
            localizedStrings?.updateTitle(uiState.itemType)
            successGroup.visibility = View.VISIBLE
            svQuery.isEnabled = false
            tvEmptyResult.visibility = View.GONE
            errorInclude.fwcError.visibility = View.GONE
        }
        setSearchBarVisibility(uiState)
    }

    /**
     * A fatal error offers only close, while a simple error offers close plus retry via reload;
     * both close actions call fatalErrorClose.
     */
    fun showError(isFatal: Boolean) = withViewBinding {
        errorInclude.fwcError.visibility = View.VISIBLE
        successGroup.visibility = View.GONE
        if (isFatal) {
            showFatalError(errorInclude, localizedStrings) {
                viewModel.fatalErrorClose()
            }
        } else {
            showSimpleError(errorInclude, localizedStrings, {
                viewModel.fatalErrorClose()
            }) {
                viewModel.reload()
            }
        }
    }

    /**
     * registrationMode is sent as its name string, or null when it is null, so the receiver must
     * map that string back itself.
     */
    fun sendFragmentResult(uiState: ItemsSearchFragmentUIState.SendFragmentResult) {
        setFragmentResult(
            REGISTRATION_RESULT_DATA_KEY,
            bundleOf(
                SELECTED_ID_KEY to uiState.itemId,
                SELECTED_TITLE_KEY to uiState.itemText,
                REGISTRATION_MODE_KEY to uiState.registrationMode?.name,
            )
        )
    }

    /**
     * Written as an extension so the title is read from whichever LocalizedStrings the caller
     * holds, with the key chosen by toTextKey.
     */
    private fun LocalizedStrings.updateTitle(itemType: DictionariesType) = withViewBinding {
        logger.info { "update title. itemType: $itemType" }
        tvTitle.text = get(itemType.toTextKey())
    }

    fun processData(uiState: ItemsSearchFragmentUIState.Data) = withViewBinding {
        successGroup.visibility = View.VISIBLE
        errorInclude.fwcError.visibility = View.GONE

        localizedStrings?.updateTitle(uiState.itemType)
        setSearchBarVisibility(uiState)
        svQuery.isEnabled = true

        btnContinue.isLoading = false
        // Continue is enabled only when the selection differs per dataChanged, and isLoading is
        // reset on every Data state.
        btnContinue.isEnabled = uiState.dataChanged
        // An empty list shows the empty-result text without calling setupItems, so the adapter
        // keeps its previous items, just hidden.
        if (uiState.items.isEmpty()) {
            dscRvCountriesList.visibility = View.GONE
            tvEmptyResult.visibility = View.VISIBLE
        } else {
            dscRvCountriesList.visibility = View.VISIBLE
            tvEmptyResult.visibility = View.GONE
            // Every row gets the same check style, derived from the dictionary type: multi-select
            // types use checkboxes, others radio buttons.
            adapter.setupItems(uiState.items.map {
                RegionListItem(
                    isChecked = it.isSelected,
                    text = it.title,
                    id = it.id,
                    checkType = uiState.itemType.toCheckType()
                )
            })
        }
    }

    private fun DictionariesType.toCheckType() = if (isMultiSelect()) CheckType.CHECK else CheckType.RADIO

    /**
     * Purpose and Regions have their own title keys, the four country types share one, and any
     * other type falls to the else branch.
     */
    private fun DictionariesType.toTextKey() = when (this) {
        DictionariesType.Purpose -> "trip_purpose_your"
        DictionariesType.Regions -> "select_region"
        DictionariesType.Citizenship,
        DictionariesType.Country,
        DictionariesType.IssuedCountry,
        DictionariesType.BirthCountry,-> "country_selection"
        else -> ""
    }

    companion object {
        val logger: KmLog = logging("ItemsSearchFragment")

        /**
         * Senders and receivers depend on these string values, so changing one breaks every screen
         * still reading the old string.
         */
        const val SELECTED_ID_KEY = "CITIZENSHIP_ID"
        const val SELECTED_TITLE_KEY = "CITIZENSHIP_TITLE"
        const val REGISTRATION_MODE_KEY = "REGISTRATION_MODE_KEY"
        const val ITEM_TYPE_KEY = "ITEM_TYPE_KEY"
        const val REGISTRATION_RESULT_DATA_KEY = "CITIZENSHIP_DATA"
        const val CITIZENSHIP_FATAL_ERROR_KEY = "CITIZENSHIP_FATAL_ERROR"
        const val TRIP_ID = "TRIP_ID"
        const val SELECTED_ITEM_KEY = "SELECTED_ITEM_KEY"
    }
}
