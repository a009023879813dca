/*
 * Holder for the shimmer row of the feed list widget; binding ignores the given FeedListContent,
 * so the row keeps its inflated layout unchanged.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders

import androidx.viewbinding.ViewBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedListContent

class FeedListWidgetShimmerViewHolder(viewBinding: ViewBinding) : BaseViewHolder<FeedListContent>(viewBinding) {
    override fun bindItem(item: FeedListContent) {
        // Do nothing
    }
}
