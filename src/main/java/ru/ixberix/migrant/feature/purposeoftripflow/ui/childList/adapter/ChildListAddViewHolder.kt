/*
 * Binds the add-child row by showing the Add item's text and making a tap anywhere on the row call
 * the adapter's add callback. Any item that is not Add leaves the row as it was.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childList.adapter

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemAddChildListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class ChildListAddViewHolder(
    private val viewBinding: ItemAddChildListBinding,
    private val onItemClick: () -> Unit
) : BaseViewHolder<ChildListItem>(viewBinding) {

    override fun bindItem(item: ChildListItem) {
        when (item) {
            is ChildListItem.Add -> {
                with(viewBinding) {
                    ictvTitle.setText(item.text)
                    // The listener is set again on every bind, so a recycled row does not keep an
                    // older handler.
                    root.setOnClickListener { onItemClick.invoke() }
                }
            }
            else -> Unit
        }
    }

}
