/*
 * Copies a workflow list item's status sticker, title, status text and contractor onto a
 * WorkflowItemView; a null contractor removes the label.
 */
@file:JvmName("WorkflowItemViewKt")

package idpoint.impl_window.window.task_list.workflow_list_view

import idpoint.domain_presentation.entity.WorkflowListItemPresentation

fun WorkflowItemView.bindWorkflowItem(workflowItem: WorkflowListItemPresentation) {
    workflowItem.let {
        sticker = it.readableStatus.sticker
        title = workflowItem.readableTitle
        info = workflowItem.readableStatus.title
        contractor = workflowItem.readableContractor
    }
}
