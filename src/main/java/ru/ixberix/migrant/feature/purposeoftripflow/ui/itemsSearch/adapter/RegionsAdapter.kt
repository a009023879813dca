/*
 * Supplies the rows of the region selection list. Each view holder is built from an
 * ItemRegionListBinding and the onItemClick callback the adapter was built with; the holder sends
 * the RegionListItem to it when the row is tapped or its checkbox or radio button changes.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.itemsSearch.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemRegionListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class RegionsAdapter(
    private val onItemClick: (RegionListItem) -> Unit
) : BaseVBAdapter<BaseViewHolder<RegionListItem>, RegionListItem>() {
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<RegionListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // attachToRoot is false, so the list adds the inflated row itself.
        return RegionListViewHolder(
            ItemRegionListBinding.inflate(inflater, parent, false),
            onItemClick
        )
    }

    /**
     * viewType is ignored, so checkbox and radio rows share one holder type, and each bind
     * switches between the two controls.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<RegionListItem> =
        takeViewHolder(parent)
}
