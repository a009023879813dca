/*
 * Binds one row: the item's text becomes the title, and a tap anywhere on the row passes that item
 * to the callback.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList.adapter

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemChildListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class TripChildListDataViewHolder(
    private val viewBinding: ItemChildListBinding,
    private val onItemClick: (TripChildListItem) -> Unit
) : BaseViewHolder<TripChildListItem>(viewBinding) {

    override fun bindItem(item: TripChildListItem) {
        viewBinding.ictvTitle.setText(item.text)
        // Set again on every bind, so a recycled row reports the item it now shows.
        viewBinding.root.setOnClickListener {
            onItemClick(item)
        }
    }
}
