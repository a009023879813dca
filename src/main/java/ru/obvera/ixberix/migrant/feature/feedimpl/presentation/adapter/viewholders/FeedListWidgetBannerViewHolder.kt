/*
 * Shows a feed banner: for a FeedBanner item, its title becomes the image's content description
 * and its image is bound through bindImageUrlGone, while other FeedListContent types are ignored.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders

import androidx.viewbinding.ViewBinding
import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFeedWidgetBannerBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.ixberix.migrant.ui_components.common.bindingAdapters.bindImageUrlGone
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedBanner
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedListContent

class FeedListWidgetBannerViewHolder(
    viewBinding: ViewBinding
) : BaseViewHolder<FeedListContent>(viewBinding) {
    override fun bindItem(item: FeedListContent) {
        // The hard cast needs the holder to have been built with an ItemFeedWidgetBannerBinding;
        // any other binding throws ClassCastException.
        if (item is FeedBanner) {
            (itemViewBinding as ItemFeedWidgetBannerBinding).apply {
                ifwbBannerImage.contentDescription = item.title
                ifwbBannerImage.bindImageUrlGone(item.image)
            }
        }
    }
}
