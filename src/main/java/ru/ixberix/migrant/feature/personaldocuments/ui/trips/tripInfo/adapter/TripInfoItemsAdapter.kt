/*
 * Adapter for a trip's info list that shows either a data row or a loading placeholder for each
 * item. getItemViewType maps each item to a view type, and onCreateViewHolder turns that type into
 * the matching view holder, inflating its binding without attaching it to the parent.
 */
package ru.ixberix.migrant.feature.personaldocuments.ui.trips.tripInfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.personaldocuments.databinding.TripInfoListDataItemBinding
import ru.ixberix.migrant.feature.personaldocuments.databinding.TripInfoListLoadingItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class TripInfoItemsAdapter : BaseVBAdapter<BaseViewHolder<TripInfoListItem>, TripInfoListItem>() {

    /**
     * The base single-holder factory is not used here: any call to it throws, because holders are
     * built per view type.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<TripInfoListItem> {
        throw IllegalStateException("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<TripInfoListItem> {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == DATA_TYPE) {
            TripInfoListDataViewHolder(TripInfoListDataItemBinding.inflate(inflater, parent, false))
        } else {
            TripInfoListLoadingViewHolder(TripInfoListLoadingItemBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Any item that is not Data, which means Loading, gets LOADING_TYPE.
     */
    override fun getItemViewType(position: Int): Int = if (items[position] is TripInfoListItem.Data) DATA_TYPE else LOADING_TYPE

    companion object {
        const val LOADING_TYPE = 1
        const val DATA_TYPE = 2
    }
}
