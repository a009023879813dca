/*
 * Shows one TripChildInfoItem in a row: bindItem copies the item's title into tvTitle and its
 * value into tvValue on the binding that was also handed to the base holder.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo.adapter

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemChildInfoBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class TripChildInfoViewHolder(private val viewBinding: ItemChildInfoBinding) : BaseViewHolder<TripChildInfoItem>(viewBinding) {
    override fun bindItem(item: TripChildInfoItem) {
        viewBinding.apply {
            tvTitle.text = item.title
            tvValue.text = item.value
        }
    }
}
