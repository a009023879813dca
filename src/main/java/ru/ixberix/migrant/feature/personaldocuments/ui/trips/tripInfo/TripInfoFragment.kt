/*
 * Shows one trip's details: an ordered list of labelled values, a children card, an
 * entry-restriction card and an app-bar popup menu for editing or deleting the trip. On view
 * creation the fragment passes its arguments to the view model. It then collects two view-model
 * flows while the view is at least STARTED: the app-bar state, and the UI state, whose Data,
 * Initial/Loading and Error cases go to processData, showLoading and showError. isEditable and
 * isDeletable keep the last flags seen in Data, so processLocalization can rebuild the menu once
 * localized strings arrive. Until then, labels read from the nullable localizedStrings come out
 * empty.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import kotlinx.datetime.format
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarView
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.elapdata.domain.models.toExpressEntryType
import ru.ixberix.migrant.feature.errors.errorUpdate.showErrorFragment
import ru.ixberix.migrant.feature.personaldocuments.R
import ru.ixberix.migrant.feature.personaldocuments.databinding.FragmentTripInfoBinding
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo.adapter.TripInfoItemsAdapter
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo.adapter.TripInfoListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.ixberix.migrant.utils.LocalDateTimeWithTimeFormat
import javax.inject.Inject
import ru.ixberix.migrant.ui_components.R as UiR

@AndroidEntryPoint
class TripInfoFragment :
    Hilt_TripInfoFragment<FragmentTripInfoBinding, TripInfoViewModel>(FragmentTripInfoBinding::inflate) {
    override val viewModel: TripInfoViewModel by viewModels()
    val adapter = TripInfoItemsAdapter()

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    /**
     * Both flags stay false until the first Data state, and with both false updateAppBarMenu sets
     * a menu with no actions.
     */
    var isEditable = false
    var isDeletable = false

    companion object {
        val logger = logging("TripInfoFragment")
    }

    override fun localizationProvider() = localizationProvider

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing arguments bundle is replaced with an empty one, so reInit always receives a
        // Bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    /**
     * Runs when localized strings become available, so it relabels rows and rebuilds the menu that
     * processData may have built before any strings existed.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        viewModel.updateAppBarTitle(localizedStrings["trip"])
        tvChildrensTitle.text = localizedStrings["children_data"]
        updateAdapterItems(localizedStrings)
        updateMenuItems(localizedStrings)
    }

    private fun updateAdapterItems(localizedStrings: LocalizedStrings) {
        // With no rows yet, there is nothing to relabel.
        if (adapter.getItems().isNotEmpty()) {
            // Only Data rows survive this mapping; any other row kind, such as a loading
            // placeholder, maps to null and is filtered out.
            adapter.setupItems(adapter.getItems().map {
                when (it) {
                    is TripInfoListItem.Data -> {
                        // first throws if no ElapItem entry equals the row id.
                        val elapItem = ElapItem.entries.first { elapItem -> elapItem == it.id }
                        // Only the title is replaced. Value and id are kept, and map preserves
                        // order, so the sort from processData still holds.
                        TripInfoListItem.Data(localizedStrings[toTitleKey(elapItem)], it.value, it.id)
                    }
                    else -> null
                }
            }.toList().filterNotNull())
        }
    }

    override fun FragmentTripInfoBinding.bindViews() {
        rvItems.setupAdapter(adapter)
        rvItems.addItemDecoration(
            MarginItemDecorator(
                resources.getDimensionPixelSize(UiR.dimen.padding24),
                resources.getDimensionPixelSize(UiR.dimen.padding24)
            )
        )

        val topAppBarState = viewModel.topAppBarState
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                // repeatOnLifecycle cancels collection when the view stops and restarts it on
                // STARTED, so no app-bar update reaches a stopped view.
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    topAppBarState.collect { appBarState ->
                        fwcAppbar.appbar {
                            state { appBarState }
                            // Once localization is available, the menu is rebuilt from the last
                            // received flags by updateAppBarMenu.
                            localizedStrings?.let {
                                // Uses the fields rather than the state, because the flags come
                                // from the UI-state flow, not from appBarState.
                                updateAppBarMenu(this, isEditable, isDeletable)
                            }
                            appbarBackClick {
                                findNavController().navigateUp()
                            }
                        }
                    }
                }
            }
        }
        val uiStateFlow = viewModel.uiState
        viewLifecycleOwner.let { owner ->
            owner.lifecycleScope.launch {
                owner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                    // Collected in its own coroutine, so UI-state updates run independently of
                    // app-bar updates.
                    uiStateFlow.collect { uiState ->
                        when (uiState) {
                            is TripInfoFragmentUIState.Data -> processData(uiState)
                            is TripInfoFragmentUIState.Initial -> showLoading()
                            is TripInfoFragmentUIState.Loading -> showLoading()
                            is TripInfoFragmentUIState.Error -> showError()
                        }
                    }
                }
            }
        }
    }

    private fun updateMenuItems(localizedStrings: LocalizedStrings) = withViewBinding {
        fwcAppbar.appbar {
            updateAppBarMenu(this, isEditable, isDeletable)
        }
    }

    /**
     * Maps menu item ids to a label and an action. Delete is always present and edit only when
     * isEditable is true; for example, false yields a single delete_trip entry.
     */
    private fun getMenuData(localizedStrings: LocalizedStrings, isEditable: Boolean): Map<Int, Pair<String, () -> Unit>> {
        return buildMap<Int, Pair<String, () -> Unit>> {
            put(R.id.delete_trip, localizedStrings["delete"] to {
                showDeleteDialog()
            })
            if (isEditable) {
                put(R.id.edit_trip, localizedStrings["change"] to {
                    viewModel.clickEdit()
                })
            }
        }
    }

    private fun showLoading() = withViewBinding {
        scrollContainer.isVisible = true
        // Five placeholder rows fill the list while data is pending.
        adapter.setupItems(List(5) { TripInfoListItem.Loading })

        // Both cards stay hidden until a Data state decides whether they show.
        cvChildrens.isVisible = false
        cvRestriction.isVisible = false
    }

    /**
     * Editable and deletable gives the full menu; deletable only gives the delete-only menu. Any
     * other case, including editable but not deletable, gives the full menu resource with no
     * actions. The first two cases set nothing while localizedStrings is null.
     */
    private fun updateAppBarMenu(appBarView: TopAppBarView, isEditable: Boolean, isDeletable: Boolean) {
        if (isEditable && isDeletable) {
            localizedStrings?.let { localizedStrings ->
                appBarView.setPopupMenu(R.menu.trip_info_menu) {
                    getMenuData(localizedStrings, true)
                }
            }
        } else if (isDeletable) {
            localizedStrings?.let { localizedStrings ->
                appBarView.setPopupMenu(R.menu.trip_info_menu_only_delete) {
                    getMenuData(localizedStrings, false)
                }
            }
        } else {
            appBarView.setPopupMenu(R.menu.trip_info_menu) {
                // fake data for method usage
                mapOf()
            }
        }
    }

    private fun processData(uiState: TripInfoFragmentUIState.Data) = withViewBinding {
        scrollContainer.isVisible = true
        fwcAppbar.appbar {
            // The flags are stored before the menu is built, so a later processLocalization
            // rebuilds it with the same values.
            isEditable = uiState.isEditable
            isDeletable = uiState.isDeletable
            updateAppBarMenu(this, isEditable, isDeletable)
        }
        // Only the express-entry value is translated; every other value is shown as it arrives.
        // Rows are sorted by toOrder, so InDate (20) comes before OutDate (30) whatever the map
        // order.
        val sortedItems = uiState.elapItems.map {
            val value = if (it.key == ElapItem.ExpressEntry) {
                translateExpressEntryREason(it.value)
            } else it.value
            // Without strings the title is empty until processLocalization fills it in.
            TripInfoListItem.Data(
                localizedStrings?.get(toTitleKey(it.key)).orEmpty(),
                value,
                it.key
            )
        }.sortedBy { item -> toOrder(item.id) }
        adapter.setupItems(sortedItems)

        showChildrens(uiState)
        showRestrictions(uiState.restrictionData, uiState.isArchived)
    }

    private fun translateExpressEntryREason(value: String): String {
        // The when covers all three ExpressEntryType cases, so it needs no else. The result is
        // empty when strings are not loaded.
        val expressEntryType = value.toExpressEntryType()
        val key = when (expressEntryType) {
            ExpressEntryType.RelationDeath -> "relative_death"
            ExpressEntryType.Disease -> "desease"
            ExpressEntryType.Therapy -> "therapy"
        }
        return localizedStrings?.get(key).orEmpty()
    }

    private fun showChildrens(uiState: TripInfoFragmentUIState.Data) = withViewBinding {
        if (uiState.childrens.isEmpty()) {
            cvChildrens.isVisible = false
        } else {
            cvChildrens.isVisible = true
            // Names are joined with a comma and space, so two children render as "first, second".
            tvChildNames.text = uiState.childrens.joinToString(", ")
            // Tapping the card hands navigation to the view model.
            cvChildrens.setOnClickListener { viewModel.toChildList() }
            ivChildrens.isVisible = true
        }
    }

    /**
     * The card is hidden for archived trips and once the border has been crossed; otherwise the
     * restriction date decides.
     */
    private fun showRestrictions(restrictionData: RestrictionData, archived: Boolean) {
        logger.info { "showRestrictions: $restrictionData" }
        withViewBinding {
            if (archived) {
                cvRestriction.isVisible = false
            } else if (restrictionData.borderCrossed) {
                cvRestriction.isVisible = false
            } else {
                showRestrictedData(restrictionData)
            }
        }
    }

    private fun showRestrictedData(restrictionData: RestrictionData) = withViewBinding {
        // With no restriction date there is nothing to show, so the card stays hidden.
        if (restrictionData.tripRestrictionDateTime == null) {
            cvRestriction.isVisible = false
        } else {
            cvRestriction.isVisible = true

            // The restricted flag chooses both the notice text and the icon: stop for a
            // restriction, info for an approval.
            if (restrictionData.tripResticted) {
                tvRestrictionTitle.text = localizedStrings?.get("entry_restriction_notice")
                ivRestriction.setImageResource(R.drawable.ic_stop_big)
            } else {
                tvRestrictionTitle.text = localizedStrings?.get("entry_approved_notice")
                ivRestriction.setImageResource(R.drawable.ic_info_big)
            }

            // The localized label is followed by the restriction date-time, formatted with
            // LocalDateTimeWithTimeFormat.
            tvRestrictionDesc.text =
                "${localizedStrings?.get("entry_restriction_date")} ${restrictionData.tripRestrictionDateTime?.format(LocalDateTimeWithTimeFormat())}"

            tvRestrictionLink.text = localizedStrings?.get("entry_restriction_details")

            // Details open through the view model rather than from here.
            tvRestrictionLink.setOnClickListener {
                viewModel.openBottomSheet()
            }
        }
    }

    private fun showError() = withViewBinding {
        // The content is hidden so that only the error widget container is visible.
        scrollContainer.isVisible = false
        fhlFcvErrorWidget.visibility = View.VISIBLE
        // The error fragment is placed in the child fragment manager inside the widget container,
        // with its back arrow turned off.
        showErrorFragment(childFragmentManager, fhlFcvErrorWidget.id) {
            putBoolean("show_Back_arrow", false)
        }
    }

    private fun showDeleteDialog() {
        // ContextThemeWrapper applies the dialog theme without changing the fragment's own
        // context.
        val contextThemeWrapper = ContextThemeWrapper(requireContext(), UiR.style.AlertDialogTheme)
        val builder = AlertDialog.Builder(contextThemeWrapper)
            .apply {
                // Back press or a tap outside the dialog dismisses it without deleting.
                setCancelable(true)
                setTitle(localizedStrings?.get("delete_trip"))
                setMessage(localizedStrings?.get("delete_trip_info"))
                // Only the positive button starts deletion, through the view model.
                setPositiveButton(localizedStrings?.get("delete")) { _, _ ->
                    viewModel.deleteTrip()
                }
                // The empty listener just lets the dialog close on cancel.
                setNegativeButton(localizedStrings?.get("cancel")) { _, _ ->
                }
            }
        val dialog = builder.create()
        dialog.show()
    }

    /**
     * Sort keys for list rows, spaced by ten, with DeferredId first and ExpressEntry last.
     * ElapItem is an enum and the when is exhaustive, so a new entry needs a case here and in
     * toTitleKey.
     */
    private fun toOrder(elapItem: ElapItem) = when (elapItem) {
        ElapItem.DeferredId -> 0
        ElapItem.Purpose -> 10
        ElapItem.InDate -> 20
        ElapItem.OutDate -> 30
        ElapItem.Regions -> 40
        ElapItem.Country -> 50
        ElapItem.BirthCountry -> 60
        ElapItem.ExpressEntry -> 80
    }

    /**
     * Maps each row to its localized title key, which processData and updateAdapterItems look up
     * in localizedStrings.
     */
    private fun toTitleKey(elapItem: ElapItem) = when (elapItem) {
        ElapItem.Regions -> "regions_to_visit"
        ElapItem.Country -> "departure_country"
        ElapItem.Purpose -> "entry_purpose"
        ElapItem.InDate -> "entry_date"
        ElapItem.OutDate -> "exit_date"
        ElapItem.BirthCountry -> "birth_Country_place"
        ElapItem.DeferredId -> ""
        ElapItem.ExpressEntry -> "express_entry_reason"
    }
}
