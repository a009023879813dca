/*
 * Displays Region items as rows and reports a tapped row's region to one listener set from
 * outside. The base adapter holds items and does the generic bind. This class inflates rows
 * through takeViewHolder and adds tap handling after that bind.
 */
package ru.obvera.region.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.region.databinding.ItemRegionsListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.region.domain.Region

internal class RegionListAdapter : BaseVBAdapter<BaseViewHolder<Region>, Region>() {

    /**
     * Receives the region of a tapped row; null until set, then taps do nothing.
     */
    private var onRegionClickListener: ((Region) -> Unit)? = null

    /**
     * Replaces any earlier listener. Rows that are already bound use the new one, because the
     * listener is read at tap time.
     */
    fun setOnItemClickListener(listener: (Region) -> Unit) {
        onRegionClickListener = listener
    }

    override fun takeViewHolder(parent: ViewGroup): RegionListViewHolder {
        val binding =
            ItemRegionsListBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return RegionListViewHolder(binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<Region> =
        takeViewHolder(parent)

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: BaseViewHolder<Region>, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.itemView.setOnClickListener {
            // The region is looked up in items when the tap happens, using the position this row
            // had when it was bound.
            onRegionClickListener?.invoke(items[position])
        }
    }
}
