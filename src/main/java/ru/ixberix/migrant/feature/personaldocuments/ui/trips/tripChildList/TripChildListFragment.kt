/*
 * Shows a trip's children as a list: the fragment passes its navigation arguments to the view
 * model, then collects the view model's app-bar and UI state flows while the view is at least
 * started. Each app-bar state is applied to the top bar, and each Data state fills the recycler
 * adapter. Row clicks go back to the view model by item id, and localized strings reach the title
 * through the view model instead of the view.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.personaldocuments.databinding.FragmentTripChildListBinding
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList.adapter.TripChildListAdapter
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList.adapter.TripChildListItem
import javax.inject.Inject
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter

@AndroidEntryPoint class TripChildListFragment :
Hilt_TripChildListFragment<FragmentTripChildListBinding, TripChildListViewModel>(
    FragmentTripChildListBinding::inflate
) {

    @Inject lateinit var localizationProvider: LocalizationProvider

    override val viewModel: TripChildListViewModel by viewModels()

    /**
     * Created once per fragment instance and attached to the list in bindViews; each click
     * forwards only the row's id.
     */
    private val adapter = TripChildListAdapter {
        viewModel.clickItem(it.id)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Missing arguments become an empty Bundle, so reInit always receives a non-null bundle.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    override fun processLocalization(localizedStrings: LocalizedStrings) {
        withViewBinding {
            // The title is handed to the view model instead of being set on the app bar directly.
            viewModel.updateAppBarTitle(localizedStrings["children"])
        }
    }

    override fun FragmentTripChildListBinding.bindViews() {

        val topAppBarState = viewModel.topAppBarState

        viewLifecycleOwner.lifecycleScope.launch {
            // repeatOnLifecycle cancels collection when the view drops below STARTED and restarts
            // it on return, so updates never reach a stopped view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                topAppBarState.collect { appBarState ->
                    fclAppbar.appbar {
                        state { appBarState }
                        langClick { viewModel.toLanguageSelection() }
                        appbarBackClick { findNavController().navigateUp() }
                    }
                }
            }
        }

        fclrvItems.setupAdapter(adapter)

        val uiState = viewModel.uiState
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiState.collect {
                    // Initial and Loading draw nothing, so the list keeps whatever it showed
                    // before.
                    when (it) {
                        is TripChildListUIState.Initial -> Unit
                        is TripChildListUIState.Loading -> Unit
                        is TripChildListUIState.Data -> processData(it)
                    }
                }
            }
        }
    }

    private fun processData(uiState: TripChildListUIState.Data) {
        withViewBinding {
            fclrvItems.visibility = View.VISIBLE
            // A null id becomes 0L, so several id-less items would all report id 0 when clicked.
            adapter.setupItems(
                uiState.items.map { TripChildListItem(it.name, it.id ?: 0L) }
            )
        }
    }
}
