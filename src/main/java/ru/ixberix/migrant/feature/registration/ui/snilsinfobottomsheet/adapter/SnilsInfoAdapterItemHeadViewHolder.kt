/*
 * Shows a Head row and sends span clicks in its title up to the adapter's callback, just as the
 * Data holder does but with the head layout.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.adapter

import ru.ixberix.migrant.feature.registration.databinding.ItemSnilsHeadBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindSpannable
import ru.ixberix.migrant.ui_components.common.htmlSpannable.clickHandlers.SpannableTextClickListener

/**
 * linkClick is the function SnilsInfoAdapter passes to every holder.
 */
class SnilsInfoAdapterItemHeadViewHolder(
    private val viewBinding: ItemSnilsHeadBinding,
    val linkClick: (index: Int, url: String) -> Unit
): BaseViewHolder<SnilsInfoAdapterItem>(viewBinding)  {

    override fun bindItem(item: SnilsInfoAdapterItem) {
        with(viewBinding) {
            // The item's text and a listener go to bindSpannable together, so each bind sets up a
            // new listener for the recycled view.
            tvSnilsTitle.bindSpannable(item.value, object : SpannableTextClickListener {
                override fun onSpanClick(index: Int, textValue: String) {
                    // The span's index and text are passed on unchanged as linkClick's index and
                    // url.
                    linkClick.invoke(index, textValue)
                }
            })
        }
    }
}
