/*
 * Binds one answer row: it shows the answer's title and passes the answer's id to a
 * caller-supplied callback when the row is tapped.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.questionScreen.adapter

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemAnswerListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class AnswerItemViewHolder(
    private val viewBinding: ItemAnswerListBinding,
    private val onItemClick: (id: String)-> Unit,
) : BaseViewHolder<AnswerItem>(viewBinding) {
    override fun bindItem(item: AnswerItem) {
        viewBinding.iatvTitle.text = item.title
        // The listener is set again on every bind, so a recycled row reports the id of the item it
        // now shows.
        viewBinding.root.setOnClickListener {
            onItemClick.invoke(item.id)
        }
    }
}
