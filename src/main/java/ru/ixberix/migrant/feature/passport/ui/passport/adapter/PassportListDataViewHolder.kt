/*
 * Binds a data row, writing the item's title and value into the two text views of its layout.
 */
package ru.ixberix.migrant.feature.passport.ui.passport.adapter

import ru.ixberix.migrant.feature.passport.databinding.PassportListItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class PassportListDataViewHolder(private val viewBinding: PassportListItemBinding) : BaseViewHolder<PassportListItem>(viewBinding) {

    /**
     * Items of any other subtype are skipped, so the view keeps whatever text it already had.
     */
    override fun bindItem(item: PassportListItem) {
        if (item is PassportListItem.Data) {
            viewBinding.tvTitle.text = item.title
            viewBinding.tvValue.text = item.value
        }
    }
}
