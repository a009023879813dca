package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListAdapter

import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemTripListLoadingBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * Placeholder row shown while trips load; the layout's shimmer needs no data.
 */
class TripListLoadingViewHolder(
    viewBinding: ItemTripListLoadingBinding
) : BaseViewHolder<TripListItem>(viewBinding) {

    override fun bindItem(item: TripListItem) = Unit
}
