/*
 * Builds the rows of the express entry option list. Each row is inflated from
 * ItemExpressEntryListBinding and wrapped in an ExpressEntryViewHolder that gets the adapter's
 * onItemClick, so every row reports its ExpressEntryType to the same handler.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.expressEntry.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.elapdata.domain.models.ExpressEntryType
import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemExpressEntryListBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class ExpressEntryAdapter(private val onItemClick: (item: ExpressEntryType) -> Unit) :
    BaseVBAdapter<BaseViewHolder<ExpressEntryListItem>, ExpressEntryListItem>() {
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<ExpressEntryListItem> {
        // Any call here throws. View holders come only from the onCreateViewHolder override below.
        throw IllegalStateException("Use onCreateViewHolder")
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ExpressEntryListItem> {
        // Inflating with attachToParent false uses parent only for layout params and leaves
        // attaching the row to the list.
        return ExpressEntryViewHolder(
            viewBinding = ItemExpressEntryListBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemClick
        )
    }

}
