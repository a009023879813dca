/*
 * Adapter for TripChildListItem rows. Each holder gets a freshly inflated ItemChildListBinding and
 * the single click callback given to the constructor, so every row reports taps to the same
 * handler.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildList.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemChildListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class TripChildListAdapter(
    private val onItemClick: (TripChildListItem) -> Unit
) : BaseVBAdapter<BaseViewHolder<TripChildListItem>, TripChildListItem>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<TripChildListItem> {
        // Holders are built only in onCreateViewHolder below, so reaching this method means the
        // base creation path was used.
        throw IllegalStateException("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TripChildListItem> {
        val viewBinding = ItemChildListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return TripChildListDataViewHolder(viewBinding, onItemClick)
    }
}
