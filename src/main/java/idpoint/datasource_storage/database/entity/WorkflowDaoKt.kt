/*
 * Extension helpers that build multi-step operations from WorkflowDao calls. They get or create a
 * workflow with an empty bag, save it while copying its time to category items, delete by handle,
 * update or insert list memberships, and prune in bulk with optional keep lists.
 */
@file:JvmName("WorkflowDaoKt")

package idpoint.datasource_storage.database.entity

import idpoint.domain.idpoint.IDPointWorkflowCategory

fun WorkflowDao.prepareWorkflow(workflowHandle: Int): WorkflowWithBag {
    var workflowWithBag = get(workflowHandle)

    // When no joined row exists, a new workflow and an empty bag share the handle and are inserted
    // in one call.
    if (workflowWithBag == null) {
        val workflow = Workflow(workflowHandle)
        val bag = WorkflowBag(workflowHandle)
        workflowWithBag = WorkflowWithBag(workflow, bag)

        insert(workflowWithBag.workflow, workflowWithBag.bag)
    }

    return workflowWithBag
}

fun WorkflowDao.storeWorkflow(workflowWithBag: WorkflowWithBag) {
    update(workflowWithBag.workflow, workflowWithBag.bag)
    // Keeps listTime on every category item equal to the saved workflow time, so date-ordered
    // lists follow updates.
    syncItems(workflowWithBag.workflow.handle, workflowWithBag.workflow.time)
}

/**
 * Returns null when no workflow with a bag exists for the handle, otherwise Unit after deleting.
 */
fun WorkflowDao.deleteWorkflow(workflowHandle: Int): Unit? = get(workflowHandle)?.let { delete(it.workflow, it.bag) }

fun WorkflowDao.fixWorkflowItem(category: IDPointWorkflowCategory, workflowHandle: Int, listOrder: Int, listTime: Long?) {
    // Update first. A result of 0 means there is no item for this category and handle yet, so one
    // is inserted.
    if (updateItem(category, workflowHandle, listOrder, listTime) == 0)
        insertItem(WorkflowCategoryItem(category, workflowHandle, listOrder, listTime))
}

fun WorkflowDao.fixWorkflowItem(unionHandle: Int, workflowHandle: Int, listOrder: Int) {
    if (updateItem(unionHandle, workflowHandle, listOrder) == 0)
        insertItem(WorkflowUnionItem(unionHandle, workflowHandle, listOrder))
}

fun WorkflowDao.deleteAll(except: List<Int>? = null) {
    if (except != null) {
        // A null list clears both tables. Otherwise workflows and bags are pruned with the same
        // keep list, so pairs stay matched.
        deleteWorkflows(except.toIntArray())
        deleteBags(except.toIntArray())
    }
    else {
        deleteWorkflows()
        deleteBags()
    }
}

fun WorkflowDao.deleteItems(category: IDPointWorkflowCategory, except: List<Int>) {
    deleteItems(category, except.toIntArray())
}

fun WorkflowDao.deleteItems(unionHandle: Int, except: List<Int>) {
    deleteItems(unionHandle, except.toIntArray())
}
