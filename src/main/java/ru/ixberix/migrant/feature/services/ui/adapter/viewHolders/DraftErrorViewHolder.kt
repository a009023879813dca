package ru.ixberix.migrant.feature.services.ui.adapter.viewHolders

import androidx.viewbinding.ViewBinding

import ru.ixberix.migrant.feature.services.databinding.ItemDraftErrorBinding
import ru.ixberix.migrant.feature.services.domain.DraftListContent
import ru.ixberix.migrant.ui_components.common.adapters.BaseViewHolder

/**
 * View holder for Error item.
 *
 * @property onRetryClickListener call when user taps retry button.
 *
 * @see DraftListContent
 * @see ItemDraftErrorBinding
 */
internal class DraftErrorViewHolder(
    viewBinding: ViewBinding,
    private val onRetryClickListener: () -> Unit,
) : BaseViewHolder<DraftListContent>(viewBinding) {

    /**
     * Only wires the retry button, and only for an ItemDraftErrorBinding. The item's content is
     * not shown.
     */
    override fun bindItem(item: DraftListContent) = with(itemViewBinding) {
        if (this is ItemDraftErrorBinding) {
            this.ideTvRetry?.setOnClickListener { onRetryClickListener.invoke() }
        }
    }
}
