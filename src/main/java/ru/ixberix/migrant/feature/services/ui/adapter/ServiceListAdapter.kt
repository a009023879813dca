/*
 * Shows a mixed list of ServiceItem values in a RecyclerView, using one of three row layouts per
 * item. getItemViewType maps each item's type to a view-type code, and onCreateViewHolder inflates
 * the matching binding and wraps it in its holder. bindHolder adds a row click that reports the
 * position to the listener set through setOnItemClickListener. The item list and the base binding
 * come from BaseVBAdapter.
 */
package ru.ixberix.migrant.feature.services.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.services.databinding.ItemServiceAndLinksBinding
import ru.ixberix.migrant.feature.services.databinding.ItemServiceCheckLicenseBinding
import ru.ixberix.migrant.feature.services.databinding.ItemServiceHeaderBinding
import ru.ixberix.migrant.feature.services.domain.Service
import ru.ixberix.migrant.feature.services.domain.ServiceCheckLicense
import ru.ixberix.migrant.feature.services.domain.ServiceHeader
import ru.ixberix.migrant.feature.services.domain.ServiceItem
import ru.ixberix.migrant.feature.services.domain.ServiceVehicleOwnerMessenger
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.ServiceListCheckLicenseViewHolder
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.ServiceListHeaderViewHolder
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.ServiceListViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class ServiceListAdapter : BaseVBAdapter<BaseViewHolder<ServiceItem>, ServiceItem>() {

    /**
     * Receives the position of a tapped row; null until set, then taps do nothing.
     */
    private var onRowClickListener: ((position: Int) -> Unit)? = null

    /**
     * Replaces any earlier listener. The click handler reads the field at tap time, so rows bound
     * before this call also use the new listener.
     */
    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        onRowClickListener = listener
    }

    override fun bindHolder(holder: BaseViewHolder<ServiceItem>, position: Int) {
        super.bindHolder(holder, position)
        // Each bind replaces the click handler left by the holder's previous item, and the handler
        // sends the position this bind was given.
        holder.itemView.setOnClickListener {
            onRowClickListener?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ServiceItem> {
        val inflater = LayoutInflater.from(parent.context)
        // VIEW_TYPE_SERVICE and any other unknown code fall through to the default service row.
        return when (viewType) {
            VIEW_TYPE_HEADER -> ItemServiceHeaderBinding.inflate(inflater, parent, false)
                .let(::ServiceListHeaderViewHolder)
            VIEW_TYPE_CHECK_LICENSE -> ItemServiceCheckLicenseBinding.inflate(inflater, parent, false)
                .let(::ServiceListCheckLicenseViewHolder)

            else -> takeViewHolder(parent)
        }
    }

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<ServiceItem> {
        return ItemServiceAndLinksBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .let(::ServiceListViewHolder)
    }

    override fun getItemViewType(position: Int): Int {
        // There is no else branch, so the compiler requires this to cover every ServiceItem case.
        // ServiceVehicleOwnerMessenger is matched by equality, not by type, so it is a single
        // object that shares the service row with Service.
        return when (items[position]) {
            is Service, ServiceVehicleOwnerMessenger -> VIEW_TYPE_SERVICE
            is ServiceHeader -> VIEW_TYPE_HEADER
            is ServiceCheckLicense -> VIEW_TYPE_CHECK_LICENSE
        }
    }

    private companion object {
        const val VIEW_TYPE_SERVICE = 1
        const val VIEW_TYPE_HEADER = 2
        const val VIEW_TYPE_CHECK_LICENSE = 3
    }
}
