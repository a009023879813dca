/*
 * View holder for the trip info loading row; its bind step does nothing, so the inflated layout is
 * shown unchanged.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo.adapter

import ru.ixberix.migrant.feature.personaldocuments.databinding.TripInfoListLoadingItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class TripInfoListLoadingViewHolder(
    private val viewBinding: TripInfoListLoadingItemBinding
) : BaseViewHolder<TripInfoListItem>(viewBinding) {
    override fun bindItem(item: TripInfoListItem) {
    }
}
