/*
 * Feeds a RecyclerView with passport rows of three kinds: data rows, dividers and a loading
 * placeholder. getItemViewType maps each PassportListItem subtype to a view-type constant.
 * onCreateViewHolder turns that constant into the matching inflated holder, whose bindItem then
 * fills its own layout.
 */
package ru.ixberix.migrant.feature.passport.ui.passport.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.passport.databinding.PassportListDividerItemBinding
import ru.ixberix.migrant.feature.passport.databinding.PassportListItemBinding
import ru.ixberix.migrant.feature.passport.databinding.PassportListLoadingItemBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class PassportItemsAdapter : BaseVBAdapter<BaseViewHolder<PassportListItem>, PassportListItem>() {

    companion object {
        const val LOADING_TYPE = 1
        const val DATA_TYPE = 2
        const val DIVIDER_TYPE = 3
    }

    /**
     * Calling this throws IllegalStateException; holders are built only in onCreateViewHolder,
     * which chooses by view type.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<PassportListItem> {
        error("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<PassportListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // LOADING_TYPE and any unknown value fall to the else branch and get the loading holder.
        return when (viewType) {
            DATA_TYPE ->
                PassportListDataViewHolder(PassportListItemBinding.inflate(inflater, parent, false))
            DIVIDER_TYPE ->
                PassportListDividerViewHolder(PassportListDividerItemBinding.inflate(inflater, parent, false))
            else ->
                PassportListLoadingViewHolder(PassportListLoadingItemBinding.inflate(inflater, parent, false))
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The when covers every subtype of the sealed interface, so a new subtype without a branch
        // fails to compile.
        return when (items[position]) {
            is PassportListItem.Data -> DATA_TYPE
            is PassportListItem.Loading -> LOADING_TYPE
            is PassportListItem.Divider -> DIVIDER_TYPE
        }
    }
}
