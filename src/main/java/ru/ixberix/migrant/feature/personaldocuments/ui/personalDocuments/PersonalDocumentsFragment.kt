/*
 * Shows the user's personal documents as a list with an app bar, and drives both from two
 * view-model flows. The localized title is handed to the view model, and it comes back to the view
 * through topAppBarState. The uiState flow fills the adapter: Loading shows placeholder rows, and
 * Data is mapped item by item into rows that have localized labels and icons. Row clicks go back
 * to the view model.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments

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
import ru.ixberix.migrant.feature.personaldocuments.R
import ru.ixberix.migrant.feature.personaldocuments.databinding.FragmentPersonalDocumentsBinding
import ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter.PersonalDocumentItemAdapter
import ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter.PersonalDocumentItemType
import ru.ixberix.migrant.feature.personaldocuments.ui.personalDocuments.adapter.PersonalDocumentListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter

@AndroidEntryPoint
internal class PersonalDocumentsFragment :
    Hilt_PersonalDocumentsFragment<FragmentPersonalDocumentsBinding, PersonalDocumentsViewModel>(
        FragmentPersonalDocumentsBinding::inflate
    ) {

    /**
     * Hilt injects this field. It is lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * This key identifies the screen for UI messages.
     */
    override val uiMessagesScreenId: String = ScreenKey.DocumentsPersonal.key

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * The title is not set on the view here. It goes through the view model, so the topAppBarState
     * collector in bindViews renders it.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            viewModel.updateAppBarTitle(localizedStrings["documents"])
        }
    }

    /**
     * viewModels() scopes the view model to this fragment, so it survives configuration changes.
     */
    override val viewModel: PersonalDocumentsViewModel by viewModels()

    /**
     * The adapter is created once per fragment instance, not once per view. The lambda reads
     * viewModel only when a row is clicked.
     */
    private val adapter = PersonalDocumentItemAdapter { viewModel.processItemClick(it) }

    override fun FragmentPersonalDocumentsBinding.bindViews() {
        rvItems.setupAdapter(adapter)
        // The same padding12 dimension is applied on all four sides of each item.
        rvItems.addItemDecoration(
            MarginItemDecorator(
                extraMarginBottom = resources.getDimensionPixelSize(
                    ru.ixberix.migrant.ui_components.R.dimen.padding12
                ),
                extraMarginRight = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginLeft = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginTop = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
            )
        )
        // Collection runs only while the view is at least STARTED and restarts when it starts
        // again. It is tied to viewLifecycleOwner, so it stops with the view rather than with the
        // fragment.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.topAppBarState.collect { appBarState ->
                    appbar.appbar {
                        state { appBarState }
                        // Back pops the navigation back stack.
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { state ->
                    when (state) {
                        // Initial and Error do not touch the adapter. Whatever rows it already
                        // holds stay on screen, including loading placeholders.
                        PersonalDocumentsUIState.Initial -> Unit
                        PersonalDocumentsUIState.Loading -> {
                            // A fixed count of five placeholder rows is shown until a Data state
                            // replaces them.
                            adapter.setupItems(List(5) { PersonalDocumentListItem.Loading() })
                        }

                        PersonalDocumentsUIState.Error -> Unit
                        is PersonalDocumentsUIState.Data -> {
                            adapter.setupItems(
                                state.items.map(::addDocumentsItems)
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps one UI item to one adapter row. Labels come from localizedStrings and fall back to an
     * empty string when the strings are unavailable or the key is missing. For example, Inn
     * becomes Data with the label for "inn", ic_inn and type INN. Only Trips and Passport carry
     * extra fields: hasRestrictions and info.
     */
    private fun addDocumentsItems(items: PersonalDocumentsUIState.ListItem): PersonalDocumentListItem = when(items) {
        is PersonalDocumentsUIState.ListItem.Trips -> {
            items.run {
                // Unlike the title, restrictionsText has no fallback and stays null when the
                // strings are unavailable.
                PersonalDocumentListItem.Trips(
                    getPersonalDocumentsItemText() ?: "",
                    R.drawable.ic_plane,
                    restricted = items.hasRestrictions,
                    restrictionsText = localizedStrings?.get("entry_restriction_notice")
                )
            }
        }
        is PersonalDocumentsUIState.ListItem.Passport -> {
            items.run {
                PersonalDocumentListItem.Passport(
                    localizedStrings?.get("passport_doc") ?: "",
                    info,
                    R.drawable.ic_passport_small,
                    type = PersonalDocumentItemType.PASSPORT,
                )
            }
        }
        is PersonalDocumentsUIState.ListItem.Address -> {
            items.run {
                PersonalDocumentListItem.Data(
                    localizedStrings?.get("address") ?: "",
                    R.drawable.ic_address,
                    PersonalDocumentItemType.ADDRESS,
                )
            }
        }
        is PersonalDocumentsUIState.ListItem.Snils -> {
            items.run {
                PersonalDocumentListItem.Data(
                    localizedStrings?.get("snils") ?: "",
                    R.drawable.ic_snils,
                    PersonalDocumentItemType.SNILS,
                )
            }
        }
        is PersonalDocumentsUIState.ListItem.Inn -> {
            items.run {
                PersonalDocumentListItem.Data(
                    localizedStrings?.get("inn") ?: "",
                    R.drawable.ic_inn,
                    PersonalDocumentItemType.INN,
                )
            }
        }
        is PersonalDocumentsUIState.ListItem.Visa -> {
            items.run {
                PersonalDocumentListItem.Data(
                    localizedStrings?.get("visas") ?: "",
                    R.drawable.ic_visa,
                    PersonalDocumentItemType.VISA,
                )
            }
        }
    }

    /**
     * Returns null when localizedStrings is null. The Trips branch then turns that null into an
     * empty string.
     */
    private fun getPersonalDocumentsItemText(): String? {
        return localizedStrings?.get("trips")
    }
}
