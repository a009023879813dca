/*
 * Shows one list that mixes categories and service banners, picking a layout for each row from the
 * runtime type of its item. getItemViewType maps each item to a view type, and onCreateViewHolder
 * inflates the matching binding for that type. bindHolder runs the base binding first and then
 * attaches a tap handler that passes the row position to the listener set through
 * setOnItemClickListener. Holders are created only through the view-type switch, because
 * takeViewHolder throws.
 */
package ru.ixberix.migrant.feature.services.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.services.databinding.ItemCategoryBinding
import ru.ixberix.migrant.feature.services.databinding.ItemServiceBannerBinding
import ru.ixberix.migrant.feature.services.domain.Category
import ru.ixberix.migrant.feature.services.domain.ItemServiceCategory
import ru.ixberix.migrant.feature.services.domain.ServiceBanner
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.CategoryListViewHolder
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.ServiceBannerViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class CategoryListAdapter : BaseVBAdapter<BaseViewHolder<ItemServiceCategory>, ItemServiceCategory>() {

    /**
     * Receives the position of a tapped row; null until set, then taps do nothing.
     */
    private var onRowClickListener: ((position: Int) -> Unit)? = null

    /**
     * Replaces any earlier listener; rows that are already bound use the new one too, since the
     * tap handler reads the field at click time.
     */
    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        onRowClickListener = listener
    }

    override fun bindHolder(holder: BaseViewHolder<ItemServiceCategory>, position: Int) {
        super.bindHolder(holder, position)
        // The position captured here is the one given at bind time, so the listener receives that
        // index.
        holder.itemView.setOnClickListener {
            onRowClickListener?.invoke(position)
        }
    }

    companion object {
        private const val ITEM_VIEW_TYPE_CATEGORY = 1
        private const val ITEM_VIEW_TYPE_BANNER = 2
    }

    override fun getItemViewType(position: Int): Int {
        // With no else branch, this when compiles only if Category and ServiceBanner cover every
        // ItemServiceCategory subtype, so a new subtype needs a branch here.
        return when (items[position]) {
            is Category -> ITEM_VIEW_TYPE_CATEGORY
            is ServiceBanner -> ITEM_VIEW_TYPE_BANNER
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<ItemServiceCategory> {
        val inflater = LayoutInflater.from(parent.context)
        // Any view type other than the category one, e.g. 2, gets the banner holder.
        val holder = when (viewType) {
            ITEM_VIEW_TYPE_CATEGORY -> {
                CategoryListViewHolder(ItemCategoryBinding.inflate(inflater, parent, false))
            }
            else -> {
                ServiceBannerViewHolder(ItemServiceBannerBinding.inflate(inflater, parent, false))
            }
        }
        // The cast is unchecked; it holds only while each holder is paired with the item type that
        // getItemViewType gave its view type.
        @Suppress("UNCHECKED_CAST")
        return holder as BaseViewHolder<ItemServiceCategory>
    }

    /**
     * All creation goes through onCreateViewHolder, so reaching this base-class factory fails with
     * an exception.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<ItemServiceCategory> {
        throw IllegalStateException("Use onCreateViewHolder")
    }
}
