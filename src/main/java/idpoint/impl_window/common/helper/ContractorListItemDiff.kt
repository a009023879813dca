package idpoint.impl_window.common.helper

import androidx.recyclerview.widget.DiffUtil
import idpoint.domain_presentation.entity.ContractorListItemPresentation

/**
 * Contractors are the same item when they lead to the same entity; name, details and status make up
 * the content.
 */
object ContractorListItemDiff : DiffUtil.ItemCallback<ContractorListItemPresentation>() {
    override fun areItemsTheSame(oldItem: ContractorListItemPresentation, newItem: ContractorListItemPresentation): Boolean {
        return oldItem.navigation == newItem.navigation
    }

    override fun areContentsTheSame(oldItem: ContractorListItemPresentation, newItem: ContractorListItemPresentation): Boolean {
        return oldItem == newItem
    }
}
