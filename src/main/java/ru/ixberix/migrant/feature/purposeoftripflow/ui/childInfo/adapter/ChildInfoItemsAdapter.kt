/*
 * Builds the rows of the child-info list. Each row inflates ItemChildInfoBinding and is wrapped in
 * a ChildInfoListViewHolder, which then shows one ChildInfoListItem.
 */
package ru.ixberix.migrant.feature.purposeoftripflow.ui.childInfo.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.purposeoftripflow.databinding.ItemChildInfoBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

class ChildInfoItemsAdapter():
    BaseVBAdapter<BaseViewHolder<ChildInfoListItem>, ChildInfoListItem>() {
    /**
     * Throws on every call. Rows are created only through the onCreateViewHolder override below.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<ChildInfoListItem> {
        throw IllegalStateException("Use onCreateViewHolder")
    }

    /**
     * Ignores viewType because every row uses the same layout.
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<ChildInfoListItem> {
        val inflater = LayoutInflater.from(parent.context)
        // Passing false keeps the row detached. The parent still provides layout params, and the
        // RecyclerView attaches the row itself.
        val viewBinding = ItemChildInfoBinding.inflate(
            inflater,
            parent,
            false
        )
        return ChildInfoListViewHolder(viewBinding)
    }
}
