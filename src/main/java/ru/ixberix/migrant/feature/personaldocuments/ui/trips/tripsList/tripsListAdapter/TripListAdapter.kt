/*
 * Picks a view type for each TripListItem and builds the matching holder. Data items get a
 * clickable trip row that reports taps to onItemClicked, and Loading items get a placeholder.
 * getItemViewType reads the type from items, and onCreateViewHolder inflates by that type, so
 * takeViewHolder is not used to create holders here.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListAdapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemTripListBinding
import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemTripListLoadingBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * Trip rows and their loading placeholders, for the active and the archived trip lists. Taps on
 * trip rows go to onItemClicked; placeholders are not clickable.
 */
class TripListAdapter(
    private val onItemClicked: (TripListItem.Data) -> Unit
) : BaseVBAdapter<BaseViewHolder<TripListItem>, TripListItem>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<TripListItem> {
        // Throws if called: with two view types, holders are created only in onCreateViewHolder.
        throw IllegalStateException("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TripListItem> {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            DATA_TYPE -> {
                val viewBinding = ItemTripListBinding.inflate(inflater, parent, false)
                TripListDataViewHolder(viewBinding, onItemClicked)
            }
            else -> {
                // Any type other than DATA_TYPE, including LOADING_TYPE, gets the loading
                // placeholder.
                val viewBinding = ItemTripListLoadingBinding.inflate(inflater, parent, false)
                TripListLoadingViewHolder(viewBinding)
            }
        }
    }

    /**
     * The when covers Data and Loading with no else branch; for example, items [Loading, Data]
     * give types 1 and then 2.
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is TripListItem.Data -> DATA_TYPE
        TripListItem.Loading -> LOADING_TYPE
    }

    companion object {
        const val LOADING_TYPE = 1
        const val DATA_TYPE = 2
    }
}
