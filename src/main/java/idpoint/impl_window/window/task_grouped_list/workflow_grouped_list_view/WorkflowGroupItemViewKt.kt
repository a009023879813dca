/*
 * Fills a WorkflowGroupItemView from a workflow list item's presentation and maps its Sticker onto
 * the view's TaskStatus.
 */
@file:JvmName("WorkflowGroupItemViewKt")

package idpoint.impl_window.window.task_grouped_list.workflow_grouped_list_view

import idpoint.domain_presentation.common.Sticker
import idpoint.domain_presentation.entity.WorkflowListItemPresentation
import idpoint.impl_window.common.helper.TaskStatus

fun WorkflowGroupItemView.bindWorkflowItem(workflowItem: WorkflowListItemPresentation) {
    // Only a WAIT sticker marks the row active. A null readableContractor hides the contractor
    // line.
    isActive = workflowItem.readableStatus.sticker == Sticker.WAIT
    status = workflowItem.readableStatus.sticker.toStatus()
    title = workflowItem.readableTitle
    info = workflowItem.readableStatus.title
    contractor = workflowItem.readableContractor
}

/**
 * BLANK shares WAIT's status, and CANCEL, DISABLE and FAILURE all collapse into FAILURE.
 */
private fun Sticker.toStatus(): TaskStatus = when (this) {
    Sticker.BLANK,
    Sticker.WAIT,
    -> TaskStatus.WAIT

    Sticker.PROGRESS -> TaskStatus.PROGRESS
    Sticker.READY -> TaskStatus.READY

    Sticker.CANCEL,
    Sticker.DISABLE,
    Sticker.FAILURE,
    -> TaskStatus.FAILURE
}
