/*
 * Shows a feed list in one RecyclerView adapter built on BaseVBAdapter, mixing feed entries,
 * banners, a shimmer placeholder, an error row with a retry action and an offline notice.
 * getItemViewType maps each item class to a view type, onCreateViewHolder inflates the matching
 * holder, and bindHolder binds it and wires clicks. The setup methods edit the shared items list
 * so that the loading and error rows replace each other and the offline notice appears at most
 * once, then redraw the whole list. The adapter keeps the current mode and hands it to feed
 * holders.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFeedErrorBinding
import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFeedPagingBinding
import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFeedWidgetBannerBinding
import ru.ixberix.migrant.feature.feedimpl.databinding.ItemFeedWidgetOfflineInfoBinding
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder
import ru.obvera.ixberix.migrant.feature.feeddomain.navigation.FeedListFragmentMode
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.Feed
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedBanner
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedError
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedInfoOffline
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedListContent
import ru.obvera.ixberix.migrant.feature.feedimpl.data.feedList.FeedShimmer
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders.FeedListWidgetBannerViewHolder
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders.FeedListWidgetErrorViewHolder
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders.FeedListWidgetOfflineInfoViewHolder
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders.FeedListWidgetShimmerViewHolder
import ru.obvera.ixberix.migrant.feature.feedimpl.presentation.adapter.viewholders.FeedListWidgetViewHolder

/**
 * Adapter for a news feed list.
 */
class FeedListWidgetAdapter(
    onItemClickListener: (position: Int) -> Unit,
    private val onRetryClickListener: () -> Unit,
    private val onSnippetClickListener: (chatId: Int, isPlus: Boolean) -> Unit,
    private var mode: FeedListFragmentMode? = null,
) : BaseVBAdapter<BaseViewHolder<FeedListContent>, FeedListContent>(onItemClickListener) {

    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so every subtype of FeedListContent must be listed here; a
        // new subtype will not compile until it gets a view type.
        return when (getItem(position)) {
            is FeedBanner -> VIEW_TYPE_BANNER
            is Feed -> VIEW_TYPE_FEED
            is FeedShimmer -> VIEW_TYPE_SHIMMER
            is FeedError -> VIEW_TYPE_ERROR
            is FeedInfoOffline -> VIEW_TYPE_OFFLINE_INFO
        }
    }

    /**
     * Feed holders receive the mode that is current when they are created, and again at each bind.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<FeedListContent> {
        return FeedListWidgetViewHolder.create(parent, onSnippetClickListener, mode)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<FeedListContent> {
        // Error rows come from the else branch, so VIEW_TYPE_ERROR and any unlisted type both get
        // an error holder wired to the retry callback.
        return when (viewType) {
            VIEW_TYPE_FEED -> takeViewHolder(parent)
            VIEW_TYPE_SHIMMER -> ItemFeedPagingBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let {
                    FeedListWidgetShimmerViewHolder(it)
                }
            VIEW_TYPE_BANNER -> ItemFeedWidgetBannerBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let {
                    FeedListWidgetBannerViewHolder(it)
                }
            VIEW_TYPE_OFFLINE_INFO -> ItemFeedWidgetOfflineInfoBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let { FeedListWidgetOfflineInfoViewHolder(it) }
            else -> ItemFeedErrorBinding
                .inflate(LayoutInflater.from(parent.context), parent, false)
                .let {
                    FeedListWidgetErrorViewHolder(it, onRetryClickListener)
                }
        }
    }

    override fun bindHolder(holder: BaseViewHolder<FeedListContent>, position: Int) {
        val item = items[position]
        (holder as? FeedListWidgetViewHolder)?.mode = mode
        holder.bindItem(item)
        holder.tag = position
        val viewType = getItemViewType(position)

        // Only feed and banner rows report item clicks, and the listener captures the position as
        // it was at this bind.
        if (viewType == VIEW_TYPE_FEED || viewType == VIEW_TYPE_BANNER) {
            holder.itemView.setOnClickListener {
                onItemClickListener?.invoke(position)
            }
        }
    }

    fun setupInfoForOffline() {
        // Removing any earlier notice before appending keeps a single offline row and moves it to
        // the end of the list.
        items.removeIf { it is FeedInfoOffline }
        items.add(FeedInfoOffline)
        notifyDataSetChanged()
    }

    fun setupLoading() {
        // Clearing both the error and the shimmer first leaves exactly one shimmer row at the end,
        // whichever of those rows was there before.
        items.removeIf { it is FeedError || it is FeedShimmer }
        items.add(FeedShimmer)
        notifyDataSetChanged()
    }

    fun setupError() {
        // Works like setupLoading the other way round: any shimmer or earlier error gives way to a
        // single error row at the end.
        items.removeIf { it is FeedShimmer || it is FeedError }
        items.add(FeedError)
        notifyDataSetChanged()
    }

    fun setFeedListMode(mode: FeedListFragmentMode) {
        // Redraws only when the mode really changes, so setting the same mode again does nothing.
        if (this.mode != mode) {
            this.mode = mode
            notifyDataSetChanged()
        }
    }

    companion object {

        /**
         * The values need only be distinct, since getItemViewType, onCreateViewHolder and
         * bindHolder just compare them for equality.
         */
        private const val VIEW_TYPE_FEED = 1
        private const val VIEW_TYPE_SHIMMER = 4
        private const val VIEW_TYPE_ERROR = 5
        private const val VIEW_TYPE_BANNER = 2
        private const val VIEW_TYPE_OFFLINE_INFO = 6

    }
}
