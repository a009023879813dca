/*
 * Shows a child's saved personal data and document data as three read-only lists, with links to
 * edit each block and a dialog to delete the child. When the view is created, the fragment hands
 * its arguments to the view model through reInit. bindViews then wires up the lists and click
 * handlers and starts two collectors, one for the top app bar and one for the UI state; each runs
 * only while the view is at least STARTED. Each Data state rebuilds all three lists from the child
 * and document maps, sorted in a fixed order and labelled through localized string keys. Document
 * fields are split across two lists: Nationality and BirthPlace go to the second list and every
 * other field to the first.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildDocumentType
import ru.ixberix.migrant.feature.elapdata.domain.models.ChildInfoItemType
import ru.ixberix.migrant.feature.elapdata.domain.models.Gender
import ru.ixberix.migrant.feature.elapdata.domain.models.toGender
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FragmentChildInfoBinding
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.adapter.ChildInfoItemsAdapter
import ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.adapter.ChildInfoListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.obvera.uikit.R

/**
 * The base class receives FragmentChildInfoBinding::inflate to create the binding, and this class
 * uses withViewBinding and the nullable localizedStrings from that base.
 */
@AndroidEntryPoint
class ChildInfoFragment :
    Hilt_ChildInfoFragment<FragmentChildInfoBinding, ChildInfoViewModel>(
        FragmentChildInfoBinding::inflate
    ) {

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Hands the injected provider to the base class, which delivers translated strings to
     * processLocalization.
     */
    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override val viewModel: ChildInfoViewModel by viewModels()

    /**
     * The three adapters belong to the fragment instance rather than the view, so the same
     * adapters are attached again to fresh RecyclerViews whenever the view is recreated.
     */
    private val childAdapter = ChildInfoItemsAdapter()
    private val docAdapterPart1 = ChildInfoItemsAdapter()
    private val docAdapterPart2 = ChildInfoItemsAdapter()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing arguments bundle is replaced by an empty one, so reInit always gets a non-null
        // Bundle; this runs on every view creation.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            tvPersonalInfoTitle.text = localizedStrings["personal_data"]
            // Both edit links use the same "change_lower_case" label.
            tvPersonalInfoEdit.text = localizedStrings["change_lower_case"]
            tvDocInfoEdit.text = localizedStrings["change_lower_case"]
            fciTvDelete.text = localizedStrings["delete_child"]
        }
    }

    override fun FragmentChildInfoBinding.bindViews() {
        // The completion indicator is fixed at full on this screen.
        fmcqLpiCompletion.setProgress(100)
        initAdapters()

        // Deletion is not started directly; it goes through the confirmation dialog in showDialog.
        fciTvDelete.setOnClickListener { showDialog() }
        tvDocInfoEdit.setOnClickListener { viewModel.toEditDoc() }
        tvPersonalInfoEdit.setOnClickListener { viewModel.toEditPersonalInfo() }

        val topAppBarState = viewModel.topAppBarState
        val topAppBarOwner = viewLifecycleOwner
        // repeatOnLifecycle stops the collection when the view drops below STARTED and starts it
        // again on return, tied to the view lifecycle rather than the fragment's.
        topAppBarOwner.lifecycleScope.launch {
            topAppBarOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    fwcAppbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { this.findNavController().navigateUp() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        val uiStateOwner = viewLifecycleOwner
        uiStateOwner.lifecycleScope.launch {
            uiStateOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect { ui ->
                    when (ui) {
                        // The Initial state is ignored, so the lists stay as they are until the
                        // first Data state arrives.
                        ChildInfoFragmentUIState.Initial -> Unit
                        is ChildInfoFragmentUIState.Data -> {
                            processData(ui)
                        }
                    }
                }
            }
        }
    }

    private fun processData(uiState: ChildInfoFragmentUIState.Data) {
        withViewBinding {
            fwcAppbar.appbar {
                // The app bar title is the child's name, or empty when the Name entry is missing.
                title { uiState.childItems[ChildInfoItemType.Name] ?: "" }
            }

            // When localizedStrings is null, the document title becomes null.
            tvDocInfoTitle.text = localizedStrings?.get(uiState.docType.toKey())

            // Entries are sorted by toOrder, for example Surname (10) before Name (20). Only the
            // Gender value is turned into a localized label through toGenderKey; an absent
            // localization gives an empty string.
            childAdapter.setupItems(
                uiState.childItems.entries.sortedBy { it.key.toOrder() }.map { (key, value) ->
                    ChildInfoListItem(
                        title = localizedStrings?.get(
                            key.toStringKey()
                        ) ?: "",
                        value = if (key == ChildInfoItemType.Gender) {
                            localizedStrings?.get(value.toGenderKey()) ?: ""
                        } else {
                            value
                        }
                    )
                }
            )
            // The first document list drops Nationality and BirthPlace. For docItems {Number,
            // Nationality, Serial} it shows Serial (60) and then Number (70).
            docAdapterPart1.setupItems(
                uiState.docItems
                    .entries
                    .sortedBy { it.key.toOrder() }
                    .mapNotNull { (key, value) ->
                        when (key) {
                            ChildInfoItemType.Nationality, ChildInfoItemType.BirthPlace -> null
                            else -> ChildInfoListItem(
                                title = localizedStrings?.get(key.toStringKey()) ?: "",
                                value = value
                            )
                        }
                    }
            )
            // This is the complement of the first list: only Nationality and BirthPlace, in that
            // order. With the example above, it shows just Nationality.
            docAdapterPart2.setupItems(
                uiState.docItems
                    .entries
                    .sortedBy { it.key.toOrder() }
                    .mapNotNull { (key, value) ->
                        when (key) {
                            ChildInfoItemType.Nationality, ChildInfoItemType.BirthPlace -> ChildInfoListItem(
                                title = localizedStrings?.get(key.toStringKey()) ?: "",
                                value = value
                            )

                            else -> null
                        }
                    }
            )
        }
    }

    /**
     * Each RecyclerView gets one MarginItemDecorator with padding24 for both arguments. This runs
     * from bindViews against the current view's RecyclerViews, so recreated views each get one
     * decoration.
     */
    private fun initAdapters() {
        withViewBinding {
            with(rvPersonalInfo) {
                addItemDecoration(
                    MarginItemDecorator(
                        this@ChildInfoFragment.resources.getDimensionPixelSize(R.dimen.padding24),
                        this@ChildInfoFragment.resources.getDimensionPixelSize(R.dimen.padding24)
                    )
                )
                adapter = childAdapter
            }
            with(rvDocInfoPart1) {
                addItemDecoration(
                    MarginItemDecorator(
                        this@ChildInfoFragment.resources.getDimensionPixelSize(R.dimen.padding24),
                        this@ChildInfoFragment.resources.getDimensionPixelSize(R.dimen.padding24)
                    )
                )
                adapter = docAdapterPart1
            }
            with(rvDocInfoPart2) {
                addItemDecoration(
                    MarginItemDecorator(
                        this@ChildInfoFragment.resources.getDimensionPixelSize(R.dimen.padding24),
                        this@ChildInfoFragment.resources.getDimensionPixelSize(R.dimen.padding24)
                    )
                )
                adapter = docAdapterPart2
            }
        }
    }

    /**
     * The values are spaced by 10 and only their relative order matters. Because this when has no
     * else branch, adding a new ChildInfoItemType fails to compile until it is given an order
     * here.
     */
    private fun ChildInfoItemType.toOrder(): Int = when (this) {
        ChildInfoItemType.Surname -> 10
        ChildInfoItemType.Name -> 20
        ChildInfoItemType.Patronomic -> 30
        ChildInfoItemType.BirthDay -> 40
        ChildInfoItemType.Gender -> 50
        ChildInfoItemType.Serial -> 60
        ChildInfoItemType.Number -> 70
        ChildInfoItemType.IssuedDate -> 80
        ChildInfoItemType.ValidUntilDate -> 90
        ChildInfoItemType.IssuedBy -> 100
        ChildInfoItemType.Nationality -> 110
        ChildInfoItemType.BirthPlace -> 120
    }

    /**
     * Maps the document type to the localization key for the document block's title.
     */
    private fun ChildDocumentType.toKey(): String = when (this) {
        ChildDocumentType.Passport -> "passport_doc"
        ChildDocumentType.BirthCert -> "birth_certificate"
        ChildDocumentType.Other -> "other_document"
    }

    /**
     * Maps each field to the localization key for its row title; the shared field list is the same
     * for the personal list and both document lists.
     */
    private fun ChildInfoItemType.toStringKey(): String = when (this) {
        ChildInfoItemType.Surname -> "last_name"
        ChildInfoItemType.Name -> "first_name"
        ChildInfoItemType.Patronomic -> "middle_name"
        ChildInfoItemType.BirthDay -> "birthday_title"
        ChildInfoItemType.Gender -> "gender"
        ChildInfoItemType.Serial -> "series"
        ChildInfoItemType.Number -> "number"
        ChildInfoItemType.IssuedDate -> "issue_date"
        ChildInfoItemType.ValidUntilDate -> "valid_until"
        ChildInfoItemType.IssuedBy -> "issued_by"
        ChildInfoItemType.Nationality -> "specify_citizenship"
        ChildInfoItemType.BirthPlace -> "birth_place"
    }

    /**
     * The raw gender string is parsed with toGender, and the result picks the key for the
     * localized label.
     */
    private fun String.toGenderKey(): String = when (toGender()) {
        Gender.Male -> "male"
        Gender.Female -> "female"
    }

    /**
     * The dialog is themed through a ContextThemeWrapper around the current context. It can be
     * dismissed by back or by tapping outside. Only the positive button calls deleteChild; the
     * negative button's listener does nothing beyond the dialog's own dismissal. If
     * localizedStrings is null, the texts are null.
     */
    private fun showDialog() {
        val builder = AlertDialog.Builder(
            ContextThemeWrapper(
                requireContext(),
                ru.ixberix.migrant.ui_components.R.style.AlertDialogTheme
            )
        )
        builder.setCancelable(true)
        builder.setTitle(localizedStrings?.get("confirm_child_data_deletion"))
        builder.setMessage(localizedStrings?.get("reenter_child_data"))
        builder.setPositiveButton(localizedStrings?.get("delete")) { _, _ ->
            viewModel.deleteChild()
        }
        builder.setNegativeButton(localizedStrings?.get("cancel")) { _, _ -> }

        val alertDialog: AlertDialog = builder.create()
        alertDialog.show()
    }
}
