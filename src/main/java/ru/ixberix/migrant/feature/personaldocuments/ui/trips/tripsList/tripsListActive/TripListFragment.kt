/*
 * Displays the user's active trips. The fragment collects two flows from TripListViewModel: one
 * rebuilds the top app bar, and the other maps each TripListUIState onto the visibility of the
 * list, the empty group, the add button, the two limit hints and the error container. Localized
 * strings come in through processLocalization and are pushed to the app bar again on the Data,
 * Loading and Error states. Item clicks, the add button, the archive link and refresh requests are
 * all forwarded to the view model.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListActive

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.common.uiConfigs.Refreshable
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.errors.errorUpdate.showErrorFragment
import ru.ixberix.migrant.feature.personaldocuments.databinding.FragmentTripListBinding
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListAdapter.TripListAdapter
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListAdapter.TripListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter
import ru.obvera.uimessages.UiMessagesViewAnchorInfo

@AndroidEntryPoint
class TripListFragment :
    Hilt_TripListFragment<FragmentTripListBinding, TripListViewModel>(FragmentTripListBinding::inflate),
    Refreshable {
    companion object {
        /**
         * A Data state with exactly this many items hides the add button and shows the
         * no-more-trips hint. The same value sets how many placeholder rows appear while loading.
         */
        const val MAX_LIST_ITEMS = 3
    }

    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override val viewModel by viewModels<TripListViewModel>()

    /**
     * The adapter is created once per fragment instance, not per view. Each click sends the item's
     * id and active flag to the view model.
     */
    private val adapter = TripListAdapter(
        onItemClicked = { viewModel.clickItem(it.id, it.isActive) }
    )

    override fun localizationProvider() = localizationProvider

    /**
     * The app bar title and archive link are not set on the binding here. They go through the view
     * model, so the app bar collector can render them.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) = withViewBinding {
        updateAppBarTexts(localizedStrings)
        btnAddElap.text = localizedStrings.get("add_trip")
        emptyDescription.text = localizedStrings.get("trip_list_instruction")
        emptyHead.text = localizedStrings.get("no_trips")
        tvNoMoreTrips.text = localizedStrings.get("trip_limit_hint")
        tvCntWarning.text = localizedStrings.get("max_trip_limit")
    }

    /**
     * These texts come back through topAppBarState, where the app bar collector applies them on
     * its next emission.
     */
    private fun updateAppBarTexts(localizedStrings: LocalizedStrings) {
        viewModel.updateAppBarTitle(localizedStrings.get("trips"))
        viewModel.updateAppBarSecondText(localizedStrings.get("archive"))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Missing arguments are replaced by an empty Bundle, so reInit always gets a non-null
        // value.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun FragmentTripListBinding.bindViews() {
        val binding = this
        binding.rvItems.setupAdapter(adapter)
        // The same 12-unit padding resource is applied as an extra margin on all four sides of
        // each row.
        binding.rvItems.addItemDecoration(
            MarginItemDecorator(
                extraMarginLeft = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginTop = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginRight = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginBottom = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12)
            )
        )
        binding.btnAddElap.setOnClickListener {
            viewModel.goToAddElap()
        }

        val topAppBarState = viewModel.topAppBarState
        val appBarLifecycleOwner = viewLifecycleOwner
        // Collection runs only while the view lifecycle is at least STARTED and restarts when it
        // returns there. It is tied to viewLifecycleOwner, so it ends with the view. Each emission
        // rebuilds the app bar and registers its click handlers again.
        appBarLifecycleOwner.lifecycleScope.launch {
            appBarLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    binding.appbar.appbar {
                        state { appBarState }
                        secondTextClick { viewModel.gotoArchiveTripsList() }
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        val uiStateLifecycleOwner = viewLifecycleOwner
        uiStateLifecycleOwner.lifecycleScope.launch {
            uiStateLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each state sets the visibility of every view it touches, so the screen does not
                // depend on which state came before.
                uiState.collect { state ->
                    when (state) {
                        is TripListUIState.Data -> {
                            binding.fhlFcvErrorWidget.isVisible = false
                            // localizedStrings can still be null here if localization has not
                            // arrived yet. In that case the app bar texts are left for
                            // processLocalization to set.
                            localizedStrings?.let { strings -> updateAppBarTexts(strings) }
                            // For an empty list, the add button stays visible whether or not
                            // adding is allowed. Only its enabled flag follows enableAddButton.
                            if (state.items.isEmpty()) {
                                binding.emptyGroup.isVisible = true
                                binding.rvItems.isVisible = false
                                binding.tvCntWarning.isVisible = false
                                binding.tvNoMoreTrips.isVisible = false
                                if (state.enableAddButton) {
                                    binding.btnAddElap.isVisible = true
                                    binding.btnAddElap.isEnabled = true
                                } else {
                                    binding.btnAddElap.isVisible = true
                                    binding.btnAddElap.isEnabled = false
                                }
                            } else {
                                binding.rvItems.isVisible = true
                                binding.emptyGroup.isVisible = false
                                // Each domain trip is turned into a row along with the restriction
                                // notice text. If strings are not loaded yet, the notice is an
                                // empty string.
                                adapter.setupItems(
                                    state.items.map {
                                        TripListItem.Data.fromDomainModel(
                                            it,
                                            localizedStrings?.get("entry_restriction_notice") ?: ""
                                        )
                                    }
                                )
                                // With 3 items, the no-more-trips hint shows and the add button
                                // hides. With 1 or 2 items, the count warning shows and the button
                                // stays visible, enabled or not depending on enableAddButton.
                                if (state.items.size == MAX_LIST_ITEMS) {
                                    binding.tvCntWarning.isVisible = false
                                    binding.tvNoMoreTrips.isVisible = true
                                    binding.btnAddElap.isVisible = false
                                } else {
                                    binding.tvCntWarning.isVisible = true
                                    binding.tvNoMoreTrips.isVisible = false

                                    if (state.enableAddButton) {
                                        binding.btnAddElap.isVisible = true
                                        binding.btnAddElap.isEnabled = true
                                    } else {
                                        binding.btnAddElap.isVisible = true
                                        binding.btnAddElap.isEnabled = false
                                    }
                                }
                            }
                            // The add-button flag is reported back after every Data state, both
                            // empty and non-empty.
                            viewModel.reportButtonCondition(state.enableAddButton)
                        }

                        // Before the first load, every content view is hidden, including the error
                        // container.
                        TripListUIState.Initial -> {
                            binding.emptyGroup.isVisible = false
                            binding.rvItems.isVisible = false
                            binding.btnAddElap.isVisible = false
                            binding.fhlFcvErrorWidget.isVisible = false
                            binding.tvCntWarning.isVisible = false
                            binding.tvNoMoreTrips.isVisible = false
                        }

                        is TripListUIState.Error -> {
                            // The error container is not hidden in this branch, because showError
                            // makes it visible and puts the error fragment in it.
                            localizedStrings?.let { strings -> updateAppBarTexts(strings) }
                            binding.emptyGroup.isVisible = false
                            binding.rvItems.isVisible = false
                            binding.btnAddElap.isVisible = false
                            binding.tvCntWarning.isVisible = false
                            binding.tvNoMoreTrips.isVisible = false
                            showError()
                        }

                        is TripListUIState.Loading -> {
                            localizedStrings?.let { strings -> updateAppBarTexts(strings) }
                            binding.emptyGroup.isVisible = false
                            // The list stays visible here so the placeholder rows set below can be
                            // shown in place of real trips.
                            binding.rvItems.isVisible = true
                            binding.btnAddElap.isVisible = false
                            binding.fhlFcvErrorWidget.isVisible = false
                            binding.tvCntWarning.isVisible = false
                            binding.tvNoMoreTrips.isVisible = false
                            // placeholder rows while the list loads
                            adapter.setupItems((1..MAX_LIST_ITEMS).map { TripListItem.Loading })
                        }
                    }
                }
            }
        }
    }

    private fun showError() = withViewBinding {
        fhlFcvErrorWidget.isVisible = true
        // The error fragment is placed in the container through childFragmentManager. The argument
        // turns off its back arrow.
        showErrorFragment(childFragmentManager, fhlFcvErrorWidget.id) {
            putBoolean("show_Back_arrow", false)
        }
    }

    override fun onRefresh(isSwipeRefresh: Boolean?) {
        // isSwipeRefresh is ignored, so every refresh request goes to the same viewModel.refresh
        // call.
        viewModel.refresh()
    }

    /**
     * The screen key under which UI messages for this screen are looked up.
     */
    override val uiMessagesScreenId: String = ScreenKey.DocumentsEtas.key

    /**
     * UI messages for this screen are anchored to the add-trip button.
     */
    override val uiMessagesViewAnchorInfo =
        UiMessagesViewAnchorInfo(ru.ixberix.migrant.feature.personaldocuments.R.id.btn_add_elap)
}
