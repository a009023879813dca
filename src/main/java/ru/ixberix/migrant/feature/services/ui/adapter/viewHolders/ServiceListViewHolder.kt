/*
 * Binds a services-list row with a title and a trailing icon, picking both from the concrete
 * ServiceItem subtype. A Service shows its own name and chooses its icon by isLink. A
 * ServiceVehicleOwnerMessenger shows a fixed string with the arrow icon. Any other subtype leaves
 * the views unchanged.
 */
package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import ru.ixberix.migrant.feature.services.databinding.ItemServiceAndLinksBinding
import ru.ixberix.migrant.feature.services.domain.Service
import ru.ixberix.migrant.feature.services.domain.ServiceItem
import ru.ixberix.migrant.feature.services.domain.ServiceVehicleOwnerMessenger
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.uikit.R

internal class ServiceListViewHolder(
    private val viewBinding: ItemServiceAndLinksBinding
) : BaseViewHolder<ServiceItem>(viewBinding) {

    override fun bindItem(item: ServiceItem) {
        if (item is Service) {
            viewBinding.apply {
                val service = item
                isTvServiceTitle.text = service.name
                // When isLink is true the row gets ic_link, otherwise ic_arrow_right, both taken
                // from the uikit R.
                if (service.isLink) {
                    isIvArrowIcon.setImageResource(R.drawable.ic_link)
                } else {
                    isIvArrowIcon.setImageResource(R.drawable.ic_arrow_right)
                }
            }
        } else if (item is ServiceVehicleOwnerMessenger) {
            viewBinding.apply {
                // The text comes from this feature module's R, which is a different R from the
                // uikit one imported for the drawables.
                isTvServiceTitle.text =
                    getString(ru.ixberix.migrant.feature.services.R.string.service_vehicle_owner_message)
                isIvArrowIcon.setImageResource(R.drawable.ic_arrow_right)
            }
        }
    }
}
