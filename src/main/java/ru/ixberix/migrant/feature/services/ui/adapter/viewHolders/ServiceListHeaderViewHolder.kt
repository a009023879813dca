/*
 * Binds header rows of the services list, setting the title from a ServiceHeader's name and
 * choosing its margin by adapter position. Items of any other ServiceItem type are skipped, so the
 * view keeps whatever it showed before.
 */
package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import ru.ixberix.migrant.feature.services.databinding.ItemServiceHeaderBinding
import ru.ixberix.migrant.feature.services.domain.ServiceHeader
import ru.ixberix.migrant.feature.services.domain.ServiceItem
import ru.ixberix.migrant.ui_components.R
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.setViewMargin
import ru.ixberix.migrant.ui_components.common.extentions.setText

internal class ServiceListHeaderViewHolder(
    private val viewBinding: ItemServiceHeaderBinding
) : BaseViewHolder<ServiceItem>(viewBinding) {

    override fun bindItem(item: ServiceItem) {
        if (item is ServiceHeader) {
            viewBinding.ishTvHeader.apply {
                this.setText(item.name)
                // Only the row at adapter position 0 gets zero_dp; any later header gets
                // padding28. For example, position 0 gives zero_dp and position 4 gives padding28.
                this.setViewMargin(
                    if (absoluteAdapterPosition == 0) R.dimen.zero_dp else R.dimen.padding28
                )
            }
        }
    }
}
