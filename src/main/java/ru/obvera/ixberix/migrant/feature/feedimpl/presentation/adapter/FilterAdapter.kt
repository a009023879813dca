/*
 * Binds a list of Filter items to rows inflated from ItemFilterBinding, and gives each row's view
 * holder the shared LocalizedStrings and the optional click callback. onCreateViewHolder only
 * delegates to takeViewHolder. bindHolder fills a row and sets a click handler that reports the
 * row's index and then redraws every row.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.core.localization.domain.api.LocalizedStrings
import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFilterBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.ixberix.migrant.feature.feedimpl.filter.Filter
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders.FilterViewHolder

class FilterAdapter(
    private val localizedStrings: LocalizedStrings,
    private val onClickListener: ((Int) -> Unit)? = null
) : BaseVBAdapter<FilterViewHolder, Filter>(onClickListener) {

	/**
	 * The binding is inflated without the parent ViewGroup, which is used here only for its
	 * context.
	 */
	override fun takeViewHolder(parent: ViewGroup) =
		FilterViewHolder(
            binding = ItemFilterBinding.inflate(LayoutInflater.from(parent.context)),
            onClickListener = onClickListener,
            localizedStrings = localizedStrings
        )

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FilterViewHolder =
        takeViewHolder(parent)

    /**
     * The row position is also stored in holder.tag, so code that only has the holder can read
     * which item it shows.
     */
    override fun bindHolder(holder: BaseViewHolder<Filter>, position: Int) {
        holder.bindItem(items[position])
        holder.tag = position

        // The click first reports the position captured at bind time. notifyDataSetChanged then
        // rebinds all rows, so state that depends on the click, such as a selected filter, is
        // redrawn across the whole list.
        holder.itemView.setOnClickListener {
            onItemClickListener?.invoke(position)
            notifyDataSetChanged()
        }
    }

}
