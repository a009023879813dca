/*
 * Builds rows for a list of title/value pairs: onCreateViewHolder inflates ItemChildInfoBinding
 * without attaching it to the parent and wraps it in a TripChildInfoViewHolder, whose bindItem
 * shows the item's text.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripChildInfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemChildInfoBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class TripChildInfoAdapter:
    BaseVBAdapter<BaseViewHolder<TripChildInfoItem>, TripChildInfoItem>() {

    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<TripChildInfoItem> {
        // Any call to this factory fails immediately, so holders for this adapter come only from
        // onCreateViewHolder.
        throw IllegalStateException("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TripChildInfoItem> {
        return TripChildInfoViewHolder(ItemChildInfoBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }
}
