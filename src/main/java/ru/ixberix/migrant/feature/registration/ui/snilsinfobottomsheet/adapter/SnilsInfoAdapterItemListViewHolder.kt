/*
 * Renders one row of the SNILS info list as spannable text built from the item's value, and
 * forwards every span tap to the linkClick callback with that span's index and text.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.adapter

import ru.ixberix.migrant.feature.registration.databinding.ItemSnilslListItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindSpannable
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener

class SnilsInfoAdapterItemListViewHolder(
    private val viewBinding: ItemSnilslListItemBinding,
    val linkClick: (Int, String) -> Unit,
) : BaseViewHolder<SnilsInfoAdapterItem>(viewBinding) {

    override fun bindItem(item: SnilsInfoAdapterItem) {
        viewBinding.tvListItemText.bindSpannable(
            item.value,
            object : SpannableTextClickListener {
                // Index and text arrive from the bindSpannable listener and are passed on
                // unchanged, so the callback sees exactly what the tapped span reported.
                override fun onSpanClick(index: Int, textValue: String) {
                    linkClick.invoke(index, textValue)
                }
            }
        )
    }

}
