/*
 * Binds a nullable workflow item to the row, where null clears every field. The sticker is set
 * before the contractor, so a newly created label takes its inverted mode from that sticker.
 */
package idpoint.impl_window.window.union_list.union_list_view

import idpoint.domain_presentation.entity.WorkflowListItemPresentation

internal fun UnionItemActualWorkflowItemView.bindWorkflowItem(workflowItem: WorkflowListItemPresentation?) {
    sticker = workflowItem?.readableStatus?.sticker
    title = workflowItem?.readableTitle
    info = workflowItem?.readableStatus?.title
    contractor = workflowItem?.readableContractor
}
