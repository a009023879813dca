/*
 * Shows trip goals from the view model as chips in a flex layout, followed by a final chip for
 * choosing another goal, with a continue or save button below. Two collectors run while the view
 * is started: one maps `uiState` to loading shimmers, chip data or an error panel, and the other
 * pushes `topAppBarState` into the app bar. `processLocalization` fills the title, the app bar
 * title, the button label and the last chip's text. System back and app bar back both call
 * `cancelChanges`, and the error-screen callbacks forward to the view model.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.goalOfTrip

import android.os.Bundle
import android.view.View
import androidx.activity.addCallback
import androidx.annotation.VisibleForTesting
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.chip.Chip
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.GoalDomainModel
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentWithChipsBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.ChipDataModel
import ru.ixberix.migrant.feature.purposeoftripflow.ui.createAnotherChip
import ru.ixberix.migrant.feature.purposeoftripflow.ui.createChip
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionariesFragmentError
import ru.ixberix.migrant.feature.purposeoftripflow.ui.dictionaryScreens.DictionaryScreenUIState
import ru.obvera.uimessages.UiMessagesViewAnchorInfo
import javax.inject.Inject

@AndroidEntryPoint
class GoalOfTripFragment : Hilt_GoalOfTripFragment<FragmentWithChipsBinding, GoalOfTripViewModel>(
    FragmentWithChipsBinding::inflate
), Refreshable, DictionariesFragmentError {

    /**
     * Scoped to this fragment, so the state survives configuration changes but not removal of the
     * fragment.
     */
    override val viewModel by viewModels<GoalOfTripViewModel>()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Messages are anchored to the continue button, which stays visible in loading and data states
     * but is hidden in error states.
     */
    override val uiMessagesViewAnchorInfo = UiMessagesViewAnchorInfo(R.id.fmcqBtnContinue)

    override val uiMessagesScreenId: String = ScreenKey.ElapPurpose.key

    override fun localizationProvider() = localizationProvider

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Passing `this` as owner ties the callback to the fragment's lifecycle; while it is
        // enabled, it replaces the default back behaviour with `cancelChanges`.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            viewModel.cancelChanges()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a recreated view re-initialises the view model; a
        // missing arguments bundle is replaced by an empty one.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            fmcqTvMainTitle.text = localizedStrings["trip_purpose_your"]
            viewModel.updateAppBarTitle(localizedStrings["trip_data"])

            // Uses the current state's `editMode`, so in edit mode the button reads the "save"
            // string instead of "continue".
            updateButtonText(localizedStrings = localizedStrings, editMode = viewModel.uiState.value.editMode)
            // Targets the last child because `configureChips` always appends the "another" chip
            // after the goal chips.
            updateLastChipText(localizedStrings["choose_another_purpose"])
        }
    }

    private fun updateLastChipText(text: String?) {
        withViewBinding {
            val childCount = fmcqCgCounriesGroup.childCount
            // With no children yet, nothing changes; the chip gets its title later from
            // `configureChips`.
            if (childCount >= 1) {
                val chipView = fmcqCgCounriesGroup.getChildAt(childCount - 1)
                // If the last child is not a `Chip`, its text is left untouched.
                if (chipView is Chip) {
                    chipView.text = text
                }
            }
        }
    }

    /**
     * A null `localizedStrings` sets the button text to null.
     */
    private fun updateButtonText(localizedStrings: LocalizedStrings?, editMode: Boolean = false) {
        withViewBinding {
            if (editMode)
                fmcqBtnContinue.text = localizedStrings?.get("save")
            else
                fmcqBtnContinue.text = localizedStrings?.get("continue")
        }
    }

    override fun FragmentWithChipsBinding.bindViews() {

        fmcqBtnContinue.setOnClickListener { viewModel.onBtnContinueClick() }

        // `repeatOnLifecycle(STARTED)` on the view lifecycle stops collecting when the view is
        // stopped and restarts it when the view starts again; it ends when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { uiState ->
                    if (uiState.editMode) {
                        // `INVISIBLE` hides the progress indicator in edit mode but keeps its
                        // layout space, so the content does not shift.
                        fmcqLpiCompletion.visibility = View.INVISIBLE
                    } else {
                        fmcqLpiCompletion.visibility = View.VISIBLE
                    }
                    // `Initial` and `Loading` both show shimmers; `Error` gets a reloadable panel,
                    // while `FatalError` only offers close.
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
                        // The app bar is reconfigured on every emission, and the click handlers
                        // are re-attached each time.
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { viewModel.cancelChanges() }
                    }
                }
            }
        }

    }

    @VisibleForTesting
    fun showError(isFatal: Boolean) {
        withViewBinding {
            // show error
            fmcqTvMainTitle.visibility = View.GONE
            fmcqBtnContinue.visibility = View.GONE
            errorInclude.fwcError.visibility = View.VISIBLE

            fmcqLpiCompletion.visibility = View.GONE
            shimmers.root.visibility = View.GONE
            fmcqCgCounriesGroupCL.visibility = View.GONE
            // The app bar is hidden here, so leaving the error panel goes through its close or
            // reload actions or through system back.
            fwcAppbar.visibility = View.GONE

            // Fatal errors get only a close action; other errors also get reload, which triggers
            // `onRefresh`.
            if (isFatal) {
                showFatalError(errorInclude, localizedStrings) {
                    viewModel.close()
                }
            } else {
                showSimpleError(
                    binding = errorInclude,
                    localizedStrings = localizedStrings,
                    closeFunction = { viewModel.close() },
                    reloadFunction = { viewModel.onRefresh() }
                )
            }
        }
    }

    @VisibleForTesting
    fun showLoading() {
        withViewBinding {
            // show shimmers
            fmcqTvMainTitle.visibility = View.VISIBLE
            fmcqBtnContinue.visibility = View.VISIBLE
            // The button stays visible in its loading state; `showData` clears the loading state
            // and sets whether the button is enabled.
            fmcqBtnContinue.isLoading = true
            errorInclude.fwcError.visibility = View.GONE
            fmcqCgCounriesGroupCL.visibility = View.GONE
            shimmers.root.visibility = View.VISIBLE
            fwcAppbar.visibility = View.VISIBLE
        }
    }

    @VisibleForTesting
    fun showData(state: DictionaryScreenUIState.Data<GoalDomainModel>) {
        // The label is refreshed from each data state's `editMode` as well as from
        // `processLocalization`.
        updateButtonText(localizedStrings = localizedStrings, state.editMode)
        // show data
        withViewBinding {
            // Chips are rebuilt from scratch on every `Data` emission, so selection changes arrive
            // as new states.
            configureChips(fmcqCgCounriesGroup, state.items)

            fwcAppbar.visibility = View.VISIBLE
            fmcqTvMainTitle.visibility = View.VISIBLE
            fmcqBtnContinue.visibility = View.VISIBLE
            fmcqBtnContinue.isLoading = false
            // Enabled only when `isButtonEnabled()` on the data state allows it.
            fmcqBtnContinue.isEnabled = state.isButtonEnabled()

            fmcqCgCounriesGroupCL.visibility = View.VISIBLE
            shimmers.root.visibility = View.GONE
            errorInclude.fwcError.visibility = View.GONE

            if (state.editMode) {
                fmcqLpiCompletion.visibility = View.INVISIBLE
            } else {
                fmcqLpiCompletion.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Removes all children before adding new ones; with 3 goals the group ends with 4 children,
     * and the one at index 3 is the "another" chip.
     */
    private fun configureChips(chipGroup: FlexboxLayout, items: List<GoalDomainModel>) {
        // clear chip group content
        chipGroup.removeAllViews()
        // add new chips
        items.map {
            // Only `id`, `title` and `isSelected` are carried over. A chip tap passes the value
            // given by `createChip` to `clickChip`.
            ChipDataModel(
                id = it.id,
                title = it.title,
                isSelected = it.isSelected
            )
        }.forEach { chipModel ->
            chipGroup.addView(
                createChip(
                    context = requireContext(),
                    chipItem = chipModel,
                    action = { viewModel.clickChip(it) }
                )
            )
        }
        // add another chip
        chipGroup.addView(
            createAnotherChip(
                context = requireContext(),
                title = localizedStrings?.get("choose_another_purpose"),
                action = { viewModel.clickAnother() }
            )
        )
    }

    /**
     * `isSwipeRefresh` is ignored; every refresh path reloads the same way.
     */
    override fun onRefresh(isSwipeRefresh: Boolean?) {
        viewModel.onRefresh()
    }

    override fun toCustomClose() {
        viewModel.close()
    }

    override fun onBackClick() {
        viewModel.tapDirectoryErrorBack()
    }

    /**
     * Only a non-fatal `Error` state reports an error-screen back tap; `FatalError` and all other
     * states do nothing here.
     */
    override fun metricForSystemBack() {
        viewModel.uiState.value.let { uiState ->
            when (uiState) {
                is DictionaryScreenUIState.Error -> {
                    viewModel.tapDirectoryErrorBack()
                }
                else -> {}
            }
        }
    }

}
