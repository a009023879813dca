package idpoint.impl_window.common.helper

import androidx.recyclerview.widget.DiffUtil
import idpoint.domain_presentation.entity.UnionListItemPresentation

/**
 * Unions are the same item when they lead to the same entity; the title and the actual workflow make up
 * the content.
 */
object UnionListItemDiff : DiffUtil.ItemCallback<UnionListItemPresentation>() {
    override fun areItemsTheSame(oldItem: UnionListItemPresentation, newItem: UnionListItemPresentation): Boolean {
        return oldItem.navigation == newItem.navigation
    }

    override fun areContentsTheSame(oldItem: UnionListItemPresentation, newItem: UnionListItemPresentation): Boolean {
        return oldItem == newItem
    }
}
