/*
 * Shows a screen of selectable region chips, a trailing chip that opens a search screen, and a
 * continue/save button, all driven by RegionsViewModel. Two view-lifecycle coroutines collect the
 * view model's app bar state and UI state, and each UI state is rendered by one of three routines:
 * loading shimmers, data with chips and progress, or an error view. Taps on chips, the button, the
 * app bar and system back are forwarded to the view model rather than handled here. The view model
 * is re-initialised from the fragment arguments every time the view is created.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.regions

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.RegionDomainModel
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentWithChipsBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ChipDataModel
import ru.ixberix.migrant.feature.purposeoftripflow.ui.createAnotherChip
import ru.ixberix.migrant.feature.purposeoftripflow.ui.createChip
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionariesFragmentError
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionaryScreenUIState
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

@AndroidEntryPoint
class RegionsFragment :
    Hilt_RegionsFragment<FragmentWithChipsBinding, RegionsViewModel>(FragmentWithChipsBinding::inflate),
    Refreshable, DictionariesFragmentError {

    @Inject
    lateinit var localizationProvider: LocalizationProvider
    override val viewModel: RegionsViewModel by viewModels()

    override val uiMessagesScreenId: String = ScreenKey.ElapRegions.key

    override val uiMessagesViewAnchorInfo: UiMessagesViewAnchorInfo = UiMessagesViewAnchorInfo(R.id.fmcqBtnContinue)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Passing the fragment as lifecycle owner keeps this callback tied to the fragment's
        // lifecycle, and it replaces the default back behaviour with cancelChanges, the same
        // action as the app bar back button.
        requireActivity().onBackPressedDispatcher.addCallback(
            this
        ) {
            viewModel.cancelChanges()
        }
    }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, including a return from the back stack, and missing
        // arguments become an empty Bundle, so reInit never receives null.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings.get("trip_data"))
            fmcqTvMainTitle.text = localizedStrings.get("planned_regions")
            fmcqBtnContinue.text = localizedStrings.get("continue")
            // Only chips that already exist are relabelled here; chips built later take the text
            // in configureChips.
            updateLastChipText(localizedStrings.get("choose_another_region"))
            // The label follows the current state's edit mode. processData applies it again on
            // each Data state.
            updateButtonText(localizedStrings, viewModel.uiState.value.editMode)
        }
    }

    /**
     * If localizedStrings is null, the button text is set to null rather than kept.
     */
    private fun updateButtonText(localizedStrings: LocalizedStrings?, editMode: Boolean) {
        withViewBinding {
            fmcqBtnContinue.text = if (editMode) localizedStrings?.get("save") else localizedStrings?.get("continue")
        }
    }

    override fun onRefresh(isSwipeRefresh: Boolean?) {
        viewModel.reload()
    }

    override fun toCustomClose() {
        viewModel.close()
    }

    override fun onBackClick() {
        viewModel.tapDirectoryErrorBack()
    }

    /**
     * The back tap is reported to the view model only in the Error state; in other states the
     * onCreate back callback does the work.
     */
    override fun metricForSystemBack() {
        if (viewModel.uiState.value is DictionaryScreenUIState.Error) {
            viewModel.tapDirectoryErrorBack()
        }
    }

    override fun FragmentWithChipsBinding.bindViews() {
        fmcqLpiCompletion
            .setProgressAnimationOnScroll(
                scrollContainer,
                20,
                28
            )

        fmcqBtnContinue.setOnClickListener { viewModel.save() }
        // This starting value is shown until the first Data state, and processData then replaces
        // it with one of the state's progress values.
        fmcqLpiCompletion.setProgress(75)

        val appBarOwner = viewLifecycleOwner
        appBarOwner.lifecycleScope.launch {
            // Collection starts each time the view reaches STARTED and is cancelled when it stops,
            // so no view updates happen while the screen is in the background.
            appBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { topAppBarState ->
                    fwcAppbar.appbar {
                        state { topAppBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { viewModel.cancelChanges() }
                    }
                }
            }
        }

        val uiStateOwner = viewLifecycleOwner
        // This second coroutine collects UI state independently of the app bar collector, so a
        // slow app bar update cannot hold up content rendering.
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    when (uiState) {
                        is DictionaryScreenUIState.Data -> processData(uiState)
                        is DictionaryScreenUIState.Initial -> showLoading()
                        is DictionaryScreenUIState.Loading -> showLoading()
                        is DictionaryScreenUIState.Error -> showError(false)
                        is DictionaryScreenUIState.FatalError -> showError(true)
                    }
                }
            }
        }
    }

    private fun showLoading() {
        withViewBinding {
            errorInclude.fwcError.isVisible = false
            shimmers.shimmers.isVisible = true
            // The button stays disabled while loading, so save cannot be triggered before data is
            // shown.
            fmcqBtnContinue.isEnabled = false
            fmcqCgCounriesGroup.isVisible = false
        }
    }

    private fun processData(uiState: DictionaryScreenUIState.Data<RegionDomainModel>) {
        updateButtonText(localizedStrings, uiState.editMode)

        withViewBinding {
            // The first progress value is used while the button is disabled and the second once it
            // is enabled. With progress = (80, 90), the bar animates to 80 and then to 90 after
            // the button becomes enabled.
            fmcqLpiCompletion.setProgressCompat(
                if (!uiState.isButtonEnabled()) uiState.progress.first else uiState.progress.second,
                true
            )
            // INVISIBLE keeps the bar's layout space in edit mode, so the content does not shift.
            fmcqLpiCompletion.visibility = if (uiState.editMode) View.INVISIBLE else View.VISIBLE
            shimmers.shimmers.isVisible = false
            errorInclude.fwcError.isVisible = false
            fmcqBtnContinue.isLoading = false
            fmcqBtnContinue.isVisible = true
            fmcqBtnContinue.isEnabled = uiState.isButtonEnabled()
            fmcqCgCounriesGroup.isVisible = true
            fmcqCgCounriesGroupCL.isVisible = true
            fwcAppbar.isVisible = true
            fmcqTvMainTitle.isVisible = true

            configureChips(fmcqCgCounriesGroup, uiState.items)
        }
    }

    private fun showError(isFatal: Boolean) {
        withViewBinding {
            fmcqTvMainTitle.isVisible = false
            fmcqBtnContinue.isVisible = false
            errorInclude.fwcError.isVisible = true
            fmcqLpiCompletion.isVisible = false
            shimmers.root.isVisible = false
            fmcqCgCounriesGroupCL.isVisible = false
            fwcAppbar.isVisible = false

            // A fatal error offers only close; a simple error also offers retry, which calls
            // reload.
            if (isFatal) {
                showFatalError(errorInclude, localizedStrings) { viewModel.close() }
            } else {
                showSimpleError(errorInclude, localizedStrings, { viewModel.close() }) {

                    viewModel.reload()
                }
            }
        }
    }

    private fun updateLastChipText(text: String?) {
        withViewBinding {
            // Guards against an empty group. The last child is expected to be the search chip that
            // configureChips always adds last, and the safe cast ignores any other view type.
            if (fmcqCgCounriesGroup.childCount >= 1) {
                val chip = fmcqCgCounriesGroup[
                    fmcqCgCounriesGroup.childCount - 1
                ] as? Chip
                chip?.text = text
            }
        }
    }

    private fun configureChips(
        chipGroup: FlexboxLayout,
        items: List<RegionDomainModel>
    ) {
        // Every Data state rebuilds the group from scratch, so removing the old views first stops
        // chips from being duplicated.
        chipGroup.removeAllViews()

        // Each region becomes a chip that carries its id, title and selection flag, and a tap on
        // it calls clickRegion.
        items.map { region ->
            ChipDataModel(region.id, region.title, region.isSelected)
        }.forEach { chipModel ->
            chipGroup.addView(
                createChip(requireContext(), chipModel, viewModel::clickRegion)
            )
        }

        // This chip must stay the last child, because updateLastChipText relabels whatever view
        // sits in the final position.
        chipGroup.addView(
            createAnotherChip(
                requireContext(),
                localizedStrings?.get("choose_another_region"),
                viewModel::openSearchScreen
            )
        )
    }
}
