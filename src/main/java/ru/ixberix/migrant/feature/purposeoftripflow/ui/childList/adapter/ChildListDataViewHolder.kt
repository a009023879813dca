/*
 * Binds one child row by showing the Data item's text and setting a row click that hands that same
 * Data back to the adapter's item callback. Items that are not Data are ignored.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList.adapter

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemChildListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class ChildListDataViewHolder(
    private val viewBinding: ItemChildListBinding,
    private val onItemClick: (ChildListItem.Data) -> Unit
) : BaseViewHolder<ChildListItem>(viewBinding) {

    override fun bindItem(item: ChildListItem) {
        when (item) {
            is ChildListItem.Data -> {
                with(viewBinding) {
                    ictvTitle.setText(item.text)
                    // The lambda captures this bind's item, so rebinding a recycled row replaces
                    // the earlier click target.
                    root.setOnClickListener { onItemClick.invoke(item) }
                }
            }
            else -> Unit
        }
    }

}
