/*
 * Shows the user's drafts plus at most one trailing status row, which is either an error row with
 * a retry button or a loading shimmer. Each row's item type picks its view type, and
 * onCreateViewHolder builds the matching holder. setupError and setupLoading remove every
 * non-draft item, append a single status item and refresh the whole list, so switching between the
 * two states never stacks status rows. Taps on any row are reported by position to the listener
 * set through setOnItemClickListener.
 */
package ru.ixberix.migrant.feature.services.ui.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.ixberix.migrant.feature.services.databinding.ItemDraftBinding
import ru.ixberix.migrant.feature.services.databinding.ItemDraftErrorBinding
import ru.ixberix.migrant.feature.services.databinding.ItemDraftShimmerBinding
import ru.ixberix.migrant.feature.services.domain.Draft
import ru.ixberix.migrant.feature.services.domain.DraftError
import ru.ixberix.migrant.feature.services.domain.DraftListContent
import ru.ixberix.migrant.feature.services.domain.DraftShimmer
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.DraftErrorViewHolder
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.DraftShimmerViewHolder
import ru.ixberix.migrant.feature.services.ui.adapter.viewHolders.DraftViewHolder
import ru.ixberix.migrant.ui_components.common.adapters.BaseVBAdapter
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

internal class DraftsAdapter(
    private val onRetryClickListener: () -> Unit
) : BaseVBAdapter<BaseViewHolder<DraftListContent>, DraftListContent>() {

    /**
     * Receives the position of a tapped row; null until set, then taps do nothing.
     */
    private var onRowClickListener: ((position: Int) -> Unit)? = null

    fun setOnItemClickListener(listener: (position: Int) -> Unit) {
        onRowClickListener = listener
    }

    override fun bindHolder(holder: BaseViewHolder<DraftListContent>, position: Int) {
        super.bindHolder(holder, position)
        // This applies to every row, including error and shimmer rows, so the listener also
        // receives positions of status rows.
        holder.itemView.setOnClickListener {
            onRowClickListener?.invoke(position)
        }
    }

    companion object {
        private const val VIEW_TYPE_DRAFT = 1
        private const val VIEW_TYPE_ERROR = 2
        private const val VIEW_TYPE_SHIMMER = 3
    }

    override fun getItemViewType(position: Int): Int {
        // Draft maps to 1, DraftError to 2 and DraftShimmer to 3; any other DraftListContent
        // subtype falls back to the error layout.
        return when (val item = getItem(position)) {
            is Draft -> VIEW_TYPE_DRAFT
            is DraftError -> VIEW_TYPE_ERROR
            is DraftShimmer -> VIEW_TYPE_SHIMMER
            else -> VIEW_TYPE_ERROR
        }
    }

    /**
     * Builds only the draft holder and is called by onCreateViewHolder for the draft view type.
     */
    override fun takeViewHolder(parent: ViewGroup): BaseViewHolder<DraftListContent> {
        @Suppress("UNCHECKED_CAST")
        return DraftViewHolder(ItemDraftBinding.inflate(LayoutInflater.from(parent.context), parent, false)) as BaseViewHolder<DraftListContent>
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder<DraftListContent> {
        val inflater = LayoutInflater.from(parent.context)
        val viewHolder = when (viewType) {
            VIEW_TYPE_DRAFT -> takeViewHolder(parent)
            // Every type except draft and shimmer gets the error holder, which receives the
            // constructor's retry callback.
            VIEW_TYPE_SHIMMER -> DraftShimmerViewHolder(ItemDraftShimmerBinding.inflate(inflater, parent, false))
            else -> DraftErrorViewHolder(ItemDraftErrorBinding.inflate(inflater, parent, false), onRetryClickListener)
        }
        @Suppress("UNCHECKED_CAST")
        return viewHolder as BaseViewHolder<DraftListContent>
    }

    fun setupError() {
        // Dropping non-drafts first keeps one status row: [Draft, Draft, DraftShimmer] becomes
        // [Draft, Draft, DraftError].
        items.removeIf { it !is Draft }
        items.add(DraftError())
        // A whole-list refresh covers both the removal and the insertion without tracking their
        // positions.
        notifyDataSetChanged()
    }

    fun setupLoading() {
        // Same pattern as setupError: drafts keep their order and any error or shimmer row is
        // replaced by a single shimmer.
        items.removeIf { it !is Draft }
        items.add(DraftShimmer())
        notifyDataSetChanged()
    }
}
