/*
 * Holds the view for a license-check row in the services list; binding ignores the item, so the
 * row shows only what its layout defines.
 */
package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import ru.ixberix.migrant.feature.services.databinding.ItemServiceCheckLicenseBinding
import ru.ixberix.migrant.feature.services.domain.ServiceItem
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class ServiceListCheckLicenseViewHolder(
    private val viewBinding: ItemServiceCheckLicenseBinding
) : BaseViewHolder<ServiceItem>(viewBinding) {

    override fun bindItem(item: ServiceItem) {

    }
}
