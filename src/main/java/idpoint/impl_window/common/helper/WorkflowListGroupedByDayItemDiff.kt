/*
 * Tells DiffUtil how workflow list rows changed. Group dividers, which are rows whose hash code is
 * zero, are compared apart from ordinary rows.
 */
package idpoint.impl_window.common.helper

import androidx.recyclerview.widget.DiffUtil
import idpoint.domain_presentation.entity.WorkflowListItemPresentation

object WorkflowListGroupedByDayItemDiff : DiffUtil.ItemCallback<WorkflowListItemPresentation>() {
    override fun areItemsTheSame(oldItem: WorkflowListItemPresentation, newItem: WorkflowListItemPresentation): Boolean {
        return if (oldItem.isGroupDivider && newItem.isGroupDivider) {
            oldItem == newItem
        } else {
            oldItem.hashCode() == newItem.hashCode()
        }
    }

    override fun areContentsTheSame(oldItem: WorkflowListItemPresentation, newItem: WorkflowListItemPresentation): Boolean {
        // Two dividers never count as having the same content, so a divider pair is always
        // rebound.
        return if (oldItem.isGroupDivider && newItem.isGroupDivider) {
            false
        } else {
            oldItem == newItem
        }
    }

    /**
     * A non-null payload makes every change a partial bind, with Unit passed in the payload list.
     */
    override fun getChangePayload(oldItem: WorkflowListItemPresentation, newItem: WorkflowListItemPresentation): Any {
        return Unit
    }
}
