/*
 * Builds the information-sheet rows: getItemViewType maps each item's SnilsInfoItemType to an
 * integer view type, and onCreateViewHolder inflates the matching binding for that integer. Every
 * holder gets the same linkClick callback, so a span click in any row reports its index and text
 * through one function. Binding an item to its holder is left to BaseVBAdapter and the holders'
 * bindItem.
 */
package ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.registration.databinding.ItemSnilsHeadBinding
import ru.ixberix.migrant.feature.registration.databinding.ItemSnilslDataBinding
import ru.ixberix.migrant.feature.registration.databinding.ItemSnilslListItemBinding
import ru.ixberix.migrant.feature.registration.ui.snilsinfobottomsheet.SnilsInfoItemType
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * Called with the clicked span's index and text.
 */
class SnilsInfoAdapter(val linkClick: (index: Int, url: String) -> Unit) :
    BaseVBAdapter<BaseViewHolder<SnilsInfoAdapterItem>, SnilsInfoAdapterItem>() {
    companion object {
        const val HEADER_TYPE = 1
        const val DATA_TYPE = 2
        const val LIST_TYPE = 3
    }

    /**
     * Throws IllegalStateException if reached; holders come from the view-type-aware
     * onCreateViewHolder instead.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<SnilsInfoAdapterItem> {
        error("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<SnilsInfoAdapterItem> {
        return when (viewType) {
            HEADER_TYPE -> {
                SnilsInfoAdapterItemHeadViewHolder(
                    ItemSnilsHeadBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    linkClick
                )
            }
            DATA_TYPE -> {
                SnilsInfoAdapterItemDataViewHolder(
                    ItemSnilslDataBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    linkClick
                )
            }
            else -> {
                // LIST_TYPE has no own branch, so it and any unknown view type end up with the
                // list-row holder.
                SnilsInfoAdapterItemListViewHolder(
                    ItemSnilslListItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    ),
                    linkClick
                )
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every enum constant, so it needs no else; a position outside items
        // throws.
        return when (items[position].type) {
            SnilsInfoItemType.Data -> DATA_TYPE
            SnilsInfoItemType.Head -> HEADER_TYPE
            SnilsInfoItemType.ListItem -> LIST_TYPE
        }
    }
}
