/*
 * Binds one disclaimer row by showing its icon and text, and reports the item's id through
 * onItemClick when the close button is tapped.
 */
package ru.ixberix.migrant.core.disclaimers.ui.snackbar.adapter

import ru.ixberix.migrant.core.disclaimers.databinding.AdapterDisclaimerItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class DisclaimerListItemViewHolder(
    private val viewBinding: AdapterDisclaimerItemBinding,
    private val onItemClick: (id: Int) -> Unit
) : BaseViewHolder<DisclaimerListItem>(viewBinding) {

    override fun bindItem(item: DisclaimerListItem) {
        viewBinding.adiIvStatusIcon.setImageResource(item.icon)
        viewBinding.adiTvMessage.text = item.text
        // Each bind sets a new listener over the old one, so a recycled row reports the id of the
        // item it currently shows.
        viewBinding.adiIvCloseBtn.setOnClickListener { onItemClick(item.id) }
    }
}
