/*
 * Shows the archived trips list as a paged RecyclerView driven by the view model's uiState flow,
 * with loading rows, an empty placeholder and an error state with a retry action. bindViews sets
 * up the adapter, item margins and a scroll listener that asks the view model for more items at
 * the end of the list. It then collects topAppBarState and uiState while the view is at least
 * STARTED. Each UI state is routed to one of four show methods, which toggle rvItems, emptyGroup
 * and errorGroup and push rows into the adapter. processLocalization reapplies texts when the
 * language changes, using errorGroup's visibility to pick which pair of texts applies.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListArchived

import android.os.Bundle
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import org.lighthousegames.logging.KmLog
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.core.common.topAppBar.TopAppBarState
import ru.ixberix.migrant.core.disclaimers.utils.ScreenKey
import ru.ixberix.migrant.core.localization.domain.api.LocalizationProvider
import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.elapdata.domain.models.ElapListDomainModel
import ru.ixberix.migrant.feature.personaldocuments.R
import ru.ixberix.migrant.feature.personaldocuments.databinding.FragmentTripListArchivedBinding
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListAdapter.TripListAdapter
import ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListAdapter.TripListItem
import ru.ixberix.migrant.ui_components.common.adapters.decorators.MarginItemDecorator
import ru.ixberix.migrant.ui_components.common.extentions.setupAdapter

@AndroidEntryPoint
class TripListArchivedFragment :
    Hilt_TripListArchivedFragment<FragmentTripListArchivedBinding, TripListArchivedViewModel>(
        FragmentTripListArchivedBinding::inflate
    ) {

    companion object {

        val logger: KmLog = logging("TripListArchivedFragment")
    }

    /**
     * Filled by Hilt field injection and handed to the base class through localizationProvider().
     */
    @Inject
    lateinit var localizationProvider: LocalizationProvider

    override fun localizationProvider(): LocalizationProvider = localizationProvider

    /**
     * Besides the title, only the placeholder texts are rewritten here. If errorGroup is hidden,
     * the empty-state texts are set even when the list is showing, where they simply stay out of
     * sight.
     */
    override fun processLocalization(localizedStrings: LocalizedStrings) {
        with(viewModel) {
            updateAppBarTitle(localizedStrings["archive"])
            withViewBinding {
                // These keys match the texts showError or showEmpty sets, so a language change
                // updates the shown state in place.
                if (errorGroup.isVisible) {
                    emptyDescription.setText(localizedStrings["check_internet_or_later"])
                    emptyHead.setText(localizedStrings["data_loading_failed"])
                } else {
                    emptyDescription.setText(localizedStrings["past_trips_placeholder"])
                    emptyHead.setText(localizedStrings["no_trip_data"])
                }
            }
        }
    }

    override val viewModel: TripListArchivedViewModel by viewModels()

    /**
     * Created with the fragment, not the view, so one adapter instance serves every view the
     * fragment inflates. A click passes only the item id to viewModel.clickItem.
     */
    private val adapter = TripListAdapter {
        viewModel.clickItem(it.id)
    }

    /**
     * Only downward scroll events of more than 10 px count. With 20 rows the last index is 19, so
     * once findLastVisibleItemPosition reaches 19, each further qualifying event calls
     * onOverscroll again. A non-linear layout manager yields position 0. No adapter yields -1, so
     * any qualifying scroll triggers the call.
     */
    val overScrollListener = object : RecyclerView.OnScrollListener(){
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)

            if (dy > 10) {
                val positionOfVisibleLastElement =
                    (recyclerView.layoutManager as? LinearLayoutManager)
                        ?.findLastVisibleItemPosition()
                        ?: 0
                val totalCountOfItems = (recyclerView.adapter?.itemCount ?: 0) -1

                if (positionOfVisibleLastElement >= totalCountOfItems) {
                    viewModel.onOverscroll()
                }
            }
        }
    }

    override val uiMessagesScreenId: String = ScreenKey.DocumentsEtas.key


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model always receives a non-null Bundle, empty when the fragment has no
        // arguments.
        viewModel.reInit(arguments ?: Bundle())
    }

    override fun FragmentTripListArchivedBinding.bindViews() {

        rvItems.setupAdapter(adapter)
        // The same padding12 dimension is applied on all four sides of each item.
        rvItems.addItemDecoration(
            MarginItemDecorator(
                extraMarginRight = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginBottom = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginLeft = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12),
                extraMarginTop = resources.getDimensionPixelSize(ru.ixberix.migrant.ui_components.R.dimen.padding12)
            )

        )

        rvItems.addOnScrollListener(overScrollListener)

        // Collection is tied to viewLifecycleOwner. It pauses below STARTED, resumes on return and
        // ends when the view is destroyed.
        val topAppBarState = viewModel.topAppBarState
        val appBarLifecycleOwner = viewLifecycleOwner
        appBarLifecycleOwner.lifecycleScope.launch {
            appBarLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Each emitted state reapplies the whole app bar setup, including the back click
                // that calls navigateUp.
                topAppBarState.collect { topAppBarState: TopAppBarState ->
                    appbar.appbar {
                        state { topAppBarState }
                        appbarBackClick {
                            findNavController().navigateUp()
                        }
                    }
                }
            }
        }

        val uiState = viewModel.uiState
        val uiStateLifecycleOwner = viewLifecycleOwner
        uiStateLifecycleOwner.lifecycleScope.launch {
            uiStateLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Before dispatching, the title is reset from localizedStrings when they are
                // already loaded, so states arriving after a language change keep the localized
                // title.
                uiState.collect { uiState: TripListArchivedUIState ->
                    localizedStrings?.let { viewModel.updateAppBarTitle(it["archive"]) }

                    // Data with no items shows the empty placeholder. NextPageLoading keeps the
                    // current items and appends one Loading row. Initial and Loading both show the
                    // loading rows.
                    when (uiState) {
                        is TripListArchivedUIState.Data ->
                            if (uiState.items.isEmpty()) showEmpty() else showData(uiState.items)
                        is TripListArchivedUIState.NextPageLoading -> showData(uiState.items, true)
                        is TripListArchivedUIState.Error -> showError()
                        TripListArchivedUIState.Initial -> showLoading()
                        is TripListArchivedUIState.Loading -> showLoading()
                    }
                }
            }
        }
    }

    private fun showData(items: List<ElapListDomainModel>, addShimmer: Boolean = false) {
        withViewBinding {
            rvItems.isVisible = true
            emptyGroup.isGone = true
            errorGroup.isGone = true

            // Every item gets the entry_restriction_notice text, or an empty string while
            // localization is not loaded yet.
            val itemsUI = items.map {
                TripListItem.Data.fromDomainModel(
                    it,
                    localizedStrings?.get("entry_restriction_notice") ?: ""
                )
            }

            // For example, 8 items with addShimmer set give the adapter 9 rows, the last being
            // TripListItem.Loading.
            if (addShimmer) {
                adapter.setupItems(itemsUI + listOf(TripListItem.Loading))
            } else {
                adapter.setupItems(itemsUI)
            }
        }
    }

    private fun showLoading() {
        withViewBinding {
            errorGroup.isGone = true
            emptyGroup.isGone = true
            rvItems.isVisible = true

            // The list stays visible and is filled with 15 Loading rows instead of being hidden.
            adapter.setupItems((1..15).map { TripListItem.Loading })
        }
    }

    /**
     * The error state reuses emptyImg, emptyHead and emptyDescription with an error icon. These
     * are the same views processLocalization rewrites while errorGroup is visible.
     */
    private fun showError() {
        withViewBinding {
            emptyGroup.isGone = true
            rvItems.isVisible = false

            errorGroup.isVisible = true

            emptyImg.setImageResource(R.drawable.ic_error_common)
            emptyDescription.setText(localizedStrings?.get("check_internet_or_later"))
            emptyHead.setText(localizedStrings?.get("data_loading_failed"))

            tvRefresh.setText(localizedStrings?.get("repeat"))
            // Setting the listener on every error replaces the previous one, so a single retry tap
            // calls refresh once.
            tvRefresh.setOnClickListener {
                viewModel.refresh()
            }
        }
    }

    /**
     * The empty state shows only the archive icon and texts and sets no retry action.
     */
    private fun showEmpty() {
        withViewBinding {

            rvItems.isVisible = false
            errorGroup.isGone = true

            emptyGroup.isVisible = true
            emptyImg.setImageResource(R.drawable.ic_empty_archive)
            emptyDescription.setText(localizedStrings?.get("past_trips_placeholder"))
            emptyHead.setText(localizedStrings?.get("no_trip_data"))

        }
    }



}
