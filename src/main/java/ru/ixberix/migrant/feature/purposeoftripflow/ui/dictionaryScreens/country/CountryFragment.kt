/*
 * Shows the country-selection step and keeps it in sync with CountryViewModel. On view creation
 * the fragment re-initialises the view model from its arguments. While the view is at least
 * STARTED, it collects two flows: uiState picks the loading, data or error layout, and
 * topAppBarState configures the app bar. Each Data emission rebuilds the chips from the item list,
 * while a localization update only rewrites text in the existing views. Both system back and the
 * app-bar back button go through cancelChanges, and chip and continue clicks are forwarded to the
 * view model.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.country

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.L
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.CountryDomainModel
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentWithChipsBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ChipDataModel
import ru.ixberix.migrant.feature.purposeoftripflow.ui.createAnotherChip
import ru.ixberix.migrant.feature.purposeoftripflow.ui.createChip
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionariesFragmentError
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionaryScreenUIState
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

/**
 * Country step of the trip questionnaire: the country of departure, or the country of birth when
 * ITEMTYPE is BIRTHCOUNTRY. Shows the top countries and the chosen ones as chips; "another
 * country" opens the dictionary search.
 */
@AndroidEntryPoint
class CountryFragment :
    Hilt_CountryFragment<FragmentWithChipsBinding, CountryViewModel>(FragmentWithChipsBinding::inflate),
    DictionariesFragmentError {

    /**
     * Filled in by the inject() call that Hilt_CountryFragment makes in onAttach, so it must not
     * be read before the fragment is attached.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * The view model is scoped to this fragment, and its factory comes from
     * getDefaultViewModelProviderFactory in Hilt_CountryFragment, which wraps the default factory
     * with Hilt's.
     */
    override val viewModel: CountryViewModel by viewModels()

    /**
     * UI messages are anchored to the continue button, so they appear relative to it.
     */
    override val uiMessagesViewAnchorInfo = UiMessagesViewAnchorInfo(R.id.fmcqBtnContinue)

    override val uiMessagesScreenId: String = ScreenKey.ElapCountry.key

    override fun localizationProvider() = localizationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // While the fragment is alive, system back reverts the uncommitted choice before leaving.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.cancelChanges()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments become an empty Bundle, so the view model falls back to its defaults.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings[L.MainCountryQuestionFragment.AppBarTitle])
            fmcqTvMainTitle.text = localizedStrings[titleKey()]
            // With no current data yet, editMode defaults to false and the button reads
            // "continue".
            updateButtonText(localizedStrings, viewModel.getCurrentData()?.editMode ?: false)
            // Only the existing "another country" chip gets new text; the chips are not rebuilt,
            // so the selection shown stays as it is.
            updateLastChipText(localizedStrings[L.MainCountryQuestionFragment.ChooseAnother])
        }
    }

    /**
     * The birth-country screen has its own title; every other item shows the departure title.
     */
    private fun titleKey(): String =
        if (viewModel.getCurrentData()?.elapItem == ElapItem.BirthCountry) {
            L.BirthCountryQuestionFragment.Title
        } else {
            L.MainCountryQuestionFragment.СountryOfOrigin
        }

    /**
     * The last child is the "another country" chip, which configureChips always appends last.
     */
    private fun updateLastChipText(text: String?) {
        withViewBinding {
            val childCount = fmcqCgCounriesGroup.childCount
            // Before the first Data emission the group is empty, and this guard keeps getChildAt
            // from being called with -1.
            if (childCount >= 1) {
                val chipView = fmcqCgCounriesGroup.getChildAt(childCount - 1)
                // If the last child is not a Chip, its text is left unchanged.
                if (chipView is Chip) {
                    chipView.text = text
                }
            }
        }
    }

    private fun updateButtonText(localizedStrings: LocalizedStrings?, editMode: Boolean) {
        withViewBinding {
            // When localizedStrings is null, the button text is set to null.
            fmcqBtnContinue.text =
                if (editMode) localizedStrings?.get("save") else localizedStrings?.get("continue")
        }
    }

    override fun FragmentWithChipsBinding.bindViews() {
        fmcqBtnContinue.setOnClickListener { viewModel.clickContinue() }

        // repeatOnLifecycle cancels the collection at STOP and restarts it at each START, so no
        // updates reach the views while they are not shown.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    // INVISIBLE keeps the indicator's space, so content does not shift in edit mode.
                    fmcqLpiCompletion.visibility =
                        if (uiState.editMode) View.INVISIBLE else View.VISIBLE
                    // Initial and Loading share one layout, and only FatalError removes the retry
                    // option.
                    when (uiState) {
                        is DictionaryScreenUIState.Data -> showData(uiState)
                        is DictionaryScreenUIState.Error -> showError(false)
                        is DictionaryScreenUIState.Initial -> showLoading()
                        is DictionaryScreenUIState.Loading -> showLoading()
                        is DictionaryScreenUIState.FatalError -> showError(true)
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { appBarState ->
                    fwcAppbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        // The app-bar back button reverts the uncommitted choice, the same as
                        // system back.
                        appbarBackClick { viewModel.cancelChanges() }
                    }
                }
            }
        }
    }

    /**
     * Every content view is hidden, including the app bar, so the error layout fills the screen.
     */
    private fun showError(isFatal: Boolean) {
        withViewBinding {
            fmcqTvMainTitle.visibility = View.GONE
            fmcqBtnContinue.visibility = View.GONE
            errorInclude.fwcError.visibility = View.VISIBLE
            fmcqLpiCompletion.visibility = View.GONE
            shimmers.root.visibility = View.GONE
            fmcqCgCounriesGroupCL.visibility = View.GONE
            fwcAppbar.visibility = View.GONE

            if (isFatal) {
                // A fatal error offers only the way out.
                showFatalError(errorInclude, localizedStrings) {
                    viewModel.close()
                }
            } else {
                // The close action first reports the back tap on the error and then navigates
                // back; reload asks the view model to fetch again.
                showSimpleError(
                    binding = errorInclude,
                    localizedStrings = localizedStrings,
                    closeFunction = {
                        viewModel.tapDirectoryErrorBack()
                        viewModel.goBack()
                    },
                    reloadFunction = { viewModel.onRefresh() }
                )
            }
        }
    }

    private fun showLoading() {
        withViewBinding {
            fmcqTvMainTitle.visibility = View.VISIBLE
            fmcqBtnContinue.visibility = View.VISIBLE
            // The button stays visible but shows progress until showData turns loading off.
            fmcqBtnContinue.isLoading = true
            errorInclude.fwcError.visibility = View.GONE
            // The chips are hidden while shimmers stand in for them, and showData reverses both.
            fmcqCgCounriesGroupCL.visibility = View.GONE
            shimmers.root.visibility = View.VISIBLE
            fwcAppbar.visibility = View.VISIBLE
        }
    }

    private fun showData(state: DictionaryScreenUIState.Data<CountryDomainModel>) {
        // The button text follows the state's editMode here, rather than getCurrentData as in
        // processLocalization.
        updateButtonText(localizedStrings, state.editMode)
        withViewBinding {
            fmcqTvMainTitle.text = localizedStrings?.get(titleKey())
            // The chips are built before the container is made visible, so the old chips are never
            // shown with the new state.
            configureChips(fmcqCgCounriesGroup, state.items)

            fwcAppbar.visibility = View.VISIBLE
            fmcqTvMainTitle.visibility = View.VISIBLE
            fmcqBtnContinue.visibility = View.VISIBLE
            fmcqBtnContinue.isLoading = false
            // The button is enabled only when the state reports that it may be; for example, the
            // state can keep it disabled while nothing is chosen.
            fmcqBtnContinue.isEnabled = state.isButtonEnabled()
            fmcqCgCounriesGroupCL.visibility = View.VISIBLE
            shimmers.root.visibility = View.GONE
            errorInclude.fwcError.visibility = View.GONE
        }
    }

    /**
     * Every Data emission rebuilds all chips, so the selection always comes from the items.
     */
    private fun configureChips(chipGroup: FlexboxLayout, items: List<CountryDomainModel>) {
        // Clearing the group first keeps repeated emissions from stacking duplicate chips.
        chipGroup.removeAllViews()
        // Chips keep the order of state.items, and each chip's selection comes from that item's
        // isSelected.
        items.map {
            ChipDataModel(
                id = it.id,
                title = it.title,
                isSelected = it.isSelected
            )
        }.forEach { chipModel ->
            chipGroup.addView(
                createChip(requireContext(), chipModel, viewModel::clickChip)
            )
        }
        // Added after all item chips, so it is always the last child, which updateLastChipText
        // relies on when it rewrites this chip's text.
        chipGroup.addView(
            createAnotherChip(
                requireContext(),
                localizedStrings?.get(L.MainCountryQuestionFragment.ChooseAnother),
                viewModel::clickAnother
            )
        )
    }
}
