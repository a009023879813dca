/*
 * Supplies the rows of the finishing summary list. Each view holder gets a
 * FinishingDataItemBinding and the onItemClick callback the adapter was built with, so every row
 * reports its ElapItem through that one callback.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.finishing.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.elapdata.domain.models.ElapItem
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.FinishingDataItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class FinishingItemsAdapter(
    private val onItemClick: (ElapItem) -> Unit
) : BaseVBAdapter<BaseViewHolder<FinishingListItem>, FinishingListItem>() {
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<FinishingListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Inflating with the parent but attachToRoot false gives the row the parent's layout
        // params while leaving it to the list to add the view.
        return FinishingListViewHolder(
            FinishingDataItemBinding.inflate(inflater, parent, false),
            onItemClick
        )
    }

    /**
     * viewType is ignored, so every row uses the same holder made by takeViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<FinishingListItem> =
        takeViewHolder(parent)
}
