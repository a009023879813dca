/*
 * Shows a FaqListItem's title in a row and passes taps on that title to the given callback.
 */
package ru.ixberix.migrant.feature.faq.ui.widgetOnMain

import ru.ixberix.migrant.data.faq.databinding.WidgetFaqItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class FaqListViewHolder(
    private val viewBinding: WidgetFaqItemBinding,
    private val onItemClick: (FaqListItem) -> Unit
) : BaseViewHolder<FaqListItem>(viewBinding) {

    override fun bindItem(item: FaqListItem) {

        viewBinding.wdiIvServiceTitle.text = item.title

        // Rebinding replaces the listener, so a recycled row reports its current item.
        viewBinding.wdiIvServiceTitle.setOnClickListener {
            onItemClick(item)
        }

    }
}
