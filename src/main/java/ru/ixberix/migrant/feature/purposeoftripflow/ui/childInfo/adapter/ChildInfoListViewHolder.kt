/*
 * Binds one ChildInfoListItem to its row by putting the title and the value into their two text
 * views.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.adapter

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemChildInfoBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class ChildInfoListViewHolder(
    private val viewBinding: ItemChildInfoBinding
): BaseViewHolder<ChildInfoListItem>(viewBinding) {
    override fun bindItem(item: ChildInfoListItem) {
        viewBinding.tvTitle.setText(item.title)
        viewBinding.tvValue.text = item.value
    }
}
