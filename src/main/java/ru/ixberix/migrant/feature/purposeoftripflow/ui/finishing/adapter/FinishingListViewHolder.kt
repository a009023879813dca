/*
 * Fills one finishing row with its title and value and wires the edit icon to send the row's
 * ElapItem to the callback that the adapter passed in.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing.adapter

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FinishingDataItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class FinishingListViewHolder(
    private val viewBinding: FinishingDataItemBinding,
    private val onItemClick: (ElapItem) -> Unit
) : BaseViewHolder<FinishingListItem>(viewBinding) {
    override fun bindItem(item: FinishingListItem) {
        viewBinding.tvTitle.text = item.title
        viewBinding.tvValue.text = item.value
        // The listener is replaced on every bind, so a recycled holder reports the item it now
        // shows rather than an earlier one.
        viewBinding.ivEdit.setOnClickListener { onItemClick(item.id) }
    }
}
