/*
 * Binds one entry of the services widget list, filling title, icon and description from a
 * ServicesListItem and passing row taps to the callback given at construction.
 */
package ru.ixberix.migrant.feature.services.ui.serviceWidget

import ru.ixberix.migrant.feature.services.databinding.WidgetServiceItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class LanguagesListViewHolder(
    private val viewBinding: WidgetServiceItemBinding,
    private val onItemClick: (ServicesListItem) -> Unit
) : BaseViewHolder<ServicesListItem>(viewBinding) {

    override fun bindItem(item: ServicesListItem) {
        viewBinding.wdiIvServiceTitle.text = item.title
        viewBinding.wdiIvServiceIcon.setImageResource(item.icon)
        // The listener is set again on every bind, so a reused row reports the item it now shows
        // rather than an earlier one.
        viewBinding.root.setOnClickListener {
            onItemClick(item)
        }
        viewBinding.wdiIvServiceDescription.text = item.description
    }
}
