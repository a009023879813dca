/*
 * Binds a trip info Data row to its title and value text views and ignores any other item kind.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo.adapter

import androidx.core.view.isVisible

import ru.ixberix.migrant.feature.personaldocuments.databinding.TripInfoListDataItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class TripInfoListDataViewHolder(
    private val viewBinding: TripInfoListDataItemBinding
) : BaseViewHolder<TripInfoListItem>(viewBinding) {
    override fun bindItem(item: TripInfoListItem) {
        if (item !is TripInfoListItem.Data) return
        viewBinding.apply {
            // An empty value hides the title as well, so such a row shows no text at all.
            tvTitle.isVisible = item.value.isNotEmpty()
            tvValue.isVisible = item.value.isNotEmpty()
            tvTitle.text = item.title
            tvValue.text = item.value
        }
    }
}
