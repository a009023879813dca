/*
 * Shows a screen where the user picks an express-entry reason from a list and submits it, all
 * backed by ExpressEntryViewModel. On view creation the view model is reinitialised from the
 * fragment arguments, and bindViews collects its app bar and UI state flows while the view is at
 * least STARTED. Data states fill the list, set the button label and decide whether the continue
 * button is enabled, while Initial and Loading states show the button's loading state. Row taps go
 * back through itemClick and the continue button through sendForm. Labels come from localized
 * strings, which also pick the button label for the current edit mode.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.purposeoftripflow.R
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentExpressEntryBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry.adapter.ExpressEntryAdapter
import ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry.adapter.ExpressEntryListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.setProgressAnimationOnScroll
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

@AndroidEntryPoint
class ExpressEntryFragment :
    Hilt_ExpressEntryFragment<FragmentExpressEntryBinding, ExpressEntryViewModel>(FragmentExpressEntryBinding::inflate) {

    override val viewModel: ExpressEntryViewModel by viewModels()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Built when the fragment is constructed, but the click lambda reads viewModel only when a row
     * is tapped, so the lazy viewModels() delegate is not touched here.
     */
    val adapter: ExpressEntryAdapter =
        ExpressEntryAdapter {
            viewModel.itemClick(it)
        }

    override val uiMessagesScreenId: String = ScreenKey.ElapExpressEntry.key
    override val uiMessagesViewAnchorInfo: UiMessagesViewAnchorInfo =
        UiMessagesViewAnchorInfo(R.id.button_continue)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle becomes an empty Bundle, so reInit always receives a non-null
        // value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings.get("trip_dates_header_title"))
            formInfo.setText(localizedStrings.get("express_entry_info"))
            tvContentTitle.setText(localizedStrings.get("express_entry_reason"))
            tvDocsTitle.setText(localizedStrings.get("express_entry_documents"))
            tvDocsDescription.setText(localizedStrings.get("express_entry_documents_info"))
            buttonDocs.setText(localizedStrings.get("add"))
            // The label follows the current state's edit mode. processData sets it again on each
            // Data state.
            updateButtonText(localizedStrings = localizedStrings, editMode = viewModel.uiState.value.editMode)
        }
    }

    /**
     * Edit mode shows "save" and otherwise "continue". If localizedStrings is null, the button
     * text is set to null.
     */
    private fun updateButtonText(localizedStrings: LocalizedStrings?, editMode: Boolean) {
        withViewBinding {
            if (editMode) {
                buttonContinue.text = localizedStrings?.get("save")
            } else {
                buttonContinue.text = localizedStrings?.get("continue")
            }
        }
    }

    override fun FragmentExpressEntryBinding.bindViews() {
        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return, so views are not updated while stopped.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emission rebuilds the app bar configuration: its state, the language click
                // that routes to the view model, and a back click that navigates up.
                viewModel.topAppBarState.collect {
                    ftdAppbar.appbar {
                        this.state {
                            it
                        }
                        this.langClick { viewModel.toLanguageSelection() }
                        appbarBackClick {
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Only Data renders content. Initial and Loading both just put the continue button
                // into its loading state.
                viewModel.uiState.collect { uiState ->
                    when (uiState) {
                        is ExpressEntryUIState.Data -> processData(uiState)
                        is ExpressEntryUIState.Initial -> {
                            showLoading()
                        }

                        is ExpressEntryUIState.Loading -> {
                            showLoading()
                        }
                    }
                }
            }
        }

        pbCompletion.setProgressAnimationOnScroll(
            scrollContainer,
            20,
            28,
        )
        pbCompletion.setProgress(50)

        rvContent.adapter = adapter
        rvContent.addItemDecoration(
            MarginItemDecorator(
                resources.getDimensionPixelSize(ru.obvera.uikit.R.dimen.padding20),
            ),
        )

        buttonContinue.setOnClickListener {
            viewModel.sendForm()
        }
    }

    /**
     * Each item is destructured as a model and its selected flag, and the ExpressEntryType itself
     * serves as the list item id. A missing string falls back to "", so Disease, which has no
     * description, gets description "".
     */
    private fun processData(uiState: ExpressEntryUIState.Data) {
        withViewBinding {
            // INVISIBLE rather than GONE keeps the progress bar's space in the layout in edit
            // mode, so the content does not shift.
            pbCompletion.visibility =
                if (uiState.editMode) View.INVISIBLE else View.VISIBLE
            updateButtonText(
                localizedStrings = localizedStrings,
                editMode = uiState.editMode,
            )
            adapter.setupItems(
                uiState.items.map { (model, selected) ->
                    ExpressEntryListItem(
                        id = model.type,
                        text = model.type.getTitle() ?: "",
                        description = model.type.getDescription() ?: "",
                        selected = selected,
                    )
                },
            )

            // The loading state set by showLoading is cleared here, and the button is then enabled
            // only when the state reports itself valid.
            buttonContinue.isLoading = false
            buttonContinue.isEnabled = uiState.isValid()

        }
    }

    /**
     * Maps each reason type to its localization key. The when is exhaustive over the three types,
     * and the result is null while localizedStrings is null.
     */
    fun ExpressEntryType.getTitle(): String? {
        return when (this) {
            ExpressEntryType.RelationDeath ->
                localizedStrings?.get("relative_death")

            ExpressEntryType.Disease ->
                localizedStrings?.get("desease")

            ExpressEntryType.Therapy ->
                localizedStrings?.get("therapy")
        }
    }

    /**
     * Only RelationDeath has a description. Disease and Therapy always return null.
     */
    fun ExpressEntryType.getDescription(): String? {
        return when (this) {
            ExpressEntryType.RelationDeath ->
                localizedStrings?.get("relative_death_info")

            ExpressEntryType.Disease,
            ExpressEntryType.Therapy -> null
        }
    }

    /**
     * The button is enabled and marked loading at the same time, and it stays that way until the
     * next Data state resets both flags.
     */
    private fun showLoading() {
        withViewBinding {
            buttonContinue.isEnabled = true
            buttonContinue.isLoading = true
        }
    }
}
