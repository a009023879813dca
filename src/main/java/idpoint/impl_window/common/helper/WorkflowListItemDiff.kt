package idpoint.impl_window.common.helper

import androidx.recyclerview.widget.DiffUtil
import idpoint.domain_presentation.entity.WorkflowListItemPresentation

/**
 * Rows of a plain (ungrouped) workflow list are the same item when they lead to the same entity; a row
 * without navigation falls back to its hash code.
 */
object WorkflowListItemDiff : DiffUtil.ItemCallback<WorkflowListItemPresentation>() {
    override fun areItemsTheSame(oldItem: WorkflowListItemPresentation, newItem: WorkflowListItemPresentation): Boolean {
        val oldNavigation = oldItem.navigation
        val newNavigation = newItem.navigation
        return if (oldNavigation != null && newNavigation != null) {
            oldNavigation == newNavigation
        } else {
            oldItem.hashCode() == newItem.hashCode()
        }
    }

    override fun areContentsTheSame(oldItem: WorkflowListItemPresentation, newItem: WorkflowListItemPresentation): Boolean {
        return oldItem == newItem
    }
}
