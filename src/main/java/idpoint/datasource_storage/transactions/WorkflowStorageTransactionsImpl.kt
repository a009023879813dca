/*
 * Saves workflow data to the local database through the workflow and union DAOs. Each
 * single-workflow update loads a bag with prepareWorkflow, changes one part of it and writes it
 * back with storeWorkflow. The union, when given, is saved first and its title copied into the
 * bag, so the stored workflow carries that title. updateWorkflowList also gives each workflow a
 * running order within a category and, when not appending, drops items left out of the list.
 */
package idpoint.datasource_storage.transactions

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.setFullInfo
import idpoint.datasource_storage.database.binding.setMainInfo
import idpoint.datasource_storage.database.binding.setStateInfo
import idpoint.datasource_storage.database.entity.checkDefaultItem
import idpoint.datasource_storage.database.entity.deleteItems
import idpoint.datasource_storage.database.entity.deleteWorkflow as deleteWorkflowEntity
import idpoint.datasource_storage.database.entity.fixWorkflowItem
import idpoint.datasource_storage.database.entity.prepareUnion
import idpoint.datasource_storage.database.entity.prepareWorkflow
import idpoint.datasource_storage.database.entity.storeWorkflow
import idpoint.domain.idpoint.IDPointFile
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowCategory
import idpoint.domain.idpoint.IDPointWorkflowFullInfo
import idpoint.domain.idpoint.IDPointWorkflowMainInfo
import idpoint.domain.idpoint.IDPointWorkflowStateInfo
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain_gateway.storage.transactions.WorkflowStorageTransactions

/**
 * As a value class it wraps only the database, so creating one adds no object beyond the database
 * it holds.
 */
@JvmInline
value class WorkflowStorageTransactionsImpl(
    private val database: Database
) : WorkflowStorageTransactions {

    override fun updateWorkflow(
        workflow: Int,
        fullInfo: IDPointWorkflowFullInfo,
        union: IDPointUnionWithMainInfo?
    ) {
        val bag = database.workflowDao().prepareWorkflow(workflow)
        bag.setFullInfo(fullInfo)
        // The union title is written into the bag before storeWorkflow runs, so the saved workflow
        // and the union row agree on it.
        union?.let { (unionTarget, unionInfo) ->
            val unionEntity = database.unionDao().prepareUnion(unionTarget)
            unionEntity.setMainInfo(unionInfo)
            database.unionDao().update(unionEntity)
            database.unionDao().checkDefaultItem(unionTarget)
            bag.bag.unionTitle = unionInfo.title
        }
        database.workflowDao().storeWorkflow(bag)
    }

    override fun updateWorkflow(
        workflow: Int,
        mainInfo: IDPointWorkflowMainInfo,
        union: IDPointUnionWithMainInfo?
    ) {
        val bag = database.workflowDao().prepareWorkflow(workflow)
        // Only the workflow entity gets the main info here, while the full-info overload applies
        // its data to the whole bag.
        bag.workflow.setMainInfo(mainInfo)
        union?.let {(unionTarget, unionInfo) ->
            val unionEntity = database.unionDao().prepareUnion(unionTarget)
            unionEntity.setMainInfo(unionInfo)
            database.unionDao().update(unionEntity)
            database.unionDao().checkDefaultItem(unionTarget)
            bag.bag.unionTitle = unionInfo.title
        }
        database.workflowDao().storeWorkflow(bag)
    }

    override fun updateWorkflow(
        workflow: Int,
        stateInfo: IDPointWorkflowStateInfo
    ) {
        val bag = database.workflowDao().prepareWorkflow(workflow)
        bag.setStateInfo(stateInfo)
        database.workflowDao().storeWorkflow(bag)
    }

    override fun updateWorkflow(workflow: Int, documents: List<IDPointFile>) {
        val bag = database.workflowDao().prepareWorkflow(workflow)
        bag.bag.documents = documents
        database.workflowDao().storeWorkflow(bag)
    }

    override fun updateWorkflowList(
        workflows: List<IDPointWorkflowWithMainInfo>,
        category: IDPointWorkflowCategory,
        append: Boolean
    ) {
        val storedWorkflows = mutableListOf<Int>()
        // Append mode continues after the category's highest order, or 0 if there is none, so a
        // max of 5 with two workflows yields 6 and 7. Replace mode restarts, giving 1 and 2.
        var currentOrder = if (append) {
            database.workflowDao().findMaxItemOrderValue(category) ?: 0
        } else {
            0
        }
        workflows.forEach { (workflow, mainInfo) ->
            val bag = database.workflowDao().prepareWorkflow(workflow)
            bag.workflow.setMainInfo(mainInfo)
            database.workflowDao().storeWorkflow(bag)
            // Incrementing before fixWorkflowItem makes the first order max+1 when appending and 1
            // when replacing.
            currentOrder++
            database.workflowDao().fixWorkflowItem(
                category,
                workflow,
                currentOrder,
                bag.workflow.time
            )
            // The IDs collected here are the ones passed to deleteItems in replace mode.
            storedWorkflows.add(workflow)
        }
        // In replace mode, items not present in the new list are removed
        if (!append)
            // Appending skips this step, so existing items keep their place and order.
            database.workflowDao().deleteItems(category, storedWorkflows)
    }

    override fun deleteWorkflow(workflow: Int) {
        database.workflowDao().deleteWorkflowEntity(workflow)
    }
}
