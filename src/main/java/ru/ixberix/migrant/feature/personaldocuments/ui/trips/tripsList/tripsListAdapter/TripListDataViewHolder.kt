package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripsList.tripsListAdapter

import androidx.core.view.isVisible
import ru.ixberix.migrant.feature.personaldocuments.databinding.ItemTripListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * Row of one trip: its dates, its regions and, for a restricted trip, the restriction notice.
 * The circle marks a trip in progress.
 */
class TripListDataViewHolder(
    private val viewBinding: ItemTripListBinding,
    private val onItemClicked: (TripListItem.Data) -> Unit
) : BaseViewHolder<TripListItem>(viewBinding) {

    /**
     * Loading items bind nothing here; the adapter gives them their own holder.
     */
    override fun bindItem(item: TripListItem) {
        (item as? TripListItem.Data)?.let { trip ->
            with(viewBinding) {
                tvDates.text = trip.dates
                tvRegions.text = trip.regions
                ivCircle.isVisible = trip.isActive
                // The text is cleared when not restricted so a recycled row never keeps an earlier
                // row's restriction text.
                tvRestricted.isVisible = trip.restrictionText != null
                tvRestricted.text = trip.restrictionText.orEmpty()
                // Set on every bind so a recycled row reports the trip it now shows.
                root.setOnClickListener { onItemClicked(trip) }
            }
        }
    }
}
