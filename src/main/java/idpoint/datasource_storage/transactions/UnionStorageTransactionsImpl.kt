/*
 * Writes union and workflow data through the union and workflow DAOs. Rows are obtained via
 * prepareUnion and prepareWorkflow, changed, and written back, and checkDefaultItem runs for a
 * union after its row is updated by either updateUnion overload. List updates number items
 * consecutively, starting after the stored maximum when appending, and in replace mode pass the
 * handles written in the call to deleteItems. Each stored workflow's bag receives a copy of its
 * union's title.
 */
package idpoint.datasource_storage.transactions

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.setMainInfo
import idpoint.datasource_storage.database.binding.workflowsLife
import idpoint.datasource_storage.database.entity.checkDefaultItem
import idpoint.datasource_storage.database.entity.deleteAll
import idpoint.datasource_storage.database.entity.deleteItems
import idpoint.datasource_storage.database.entity.deleteUnion
import idpoint.datasource_storage.database.entity.fixUnionItem
import idpoint.datasource_storage.database.entity.fixWorkflowItem
import idpoint.datasource_storage.database.entity.prepareUnion
import idpoint.datasource_storage.database.entity.prepareWorkflow
import idpoint.datasource_storage.database.entity.storeWorkflow
import idpoint.domain.idpoint.IDPointUnionMainInfo
import idpoint.domain.idpoint.IDPointUnionWithActiveWorkflow
import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowWithMainInfo
import idpoint.domain_gateway.storage.transactions.UnionStorageTransactions
import iit.trustlib.kotlin.ListLife
import kotlin.jvm.JvmInline

@JvmInline internal value class UnionStorageTransactionsImpl(private val database: Database) :
    UnionStorageTransactions {
    override fun updateUnion(
        unionHandle: Int,
        workflowList: List<IDPointWorkflowWithMainInfo>,
        listLife: ListLife,
        append: Boolean,
    ) {
        // The union row, with its new workflowsLife, is written and checked with checkDefaultItem
        // before any workflow in the list is stored.
        val union = database.unionDao().prepareUnion(unionHandle)
        union.workflowsLife = listLife
        database.unionDao().update(union)
        database.unionDao().checkDefaultItem(unionHandle)

        val locked = ArrayList<Int>()
        // Workflow order is counted per union: appending resumes after that union's highest order
        // (0 if none), e.g. a maximum of 4 and two workflows give 5 and 6; replacing numbers from
        // 1.
        var index = if (append) database.workflowDao().findMaxItemOrderValue(unionHandle)?.let { it } ?: 0 else 0
        for ((workflowHandle, mainInfo) in workflowList) {
            val bag = database.workflowDao().prepareWorkflow(workflowHandle)
            bag.workflow.setMainInfo(mainInfo)
            // This overload never changes the union's main info, so the title copied is whatever
            // the prepared union already holds.
            bag.bag.unionTitle = union.title
            database.workflowDao().storeWorkflow(bag)
            index++
            database.workflowDao().fixWorkflowItem(unionHandle, workflowHandle, index)
            locked.add(workflowHandle)
        }
        // In replace mode deleteItems receives the union handle and the workflow handles written
        // in this call.
        if (!append) database.workflowDao().deleteItems(unionHandle, locked)
    }

    /**
     * A union that is not stored reads as a new default ListLife rather than null.
     */
    override fun readUnionWorkflowListLife(unionHandle: Int): ListLife =
        database.unionDao().get(unionHandle)?.workflowsLife ?: ListLife()

    override fun resetUnionWorkflowListLife(unionHandle: Int) {
        // Nothing happens when the union is not stored; otherwise its workflowsLife is replaced by
        // a default ListLife and saved.
        database.unionDao().get(unionHandle)?.let { union ->
            union.workflowsLife = ListLife()
            database.unionDao().update(union)
        }
    }

    /**
     * A null handle deletes all unions via deleteAll; otherwise only that union is removed through
     * deleteUnion.
     */
    override fun deleteUnion(unionHandle: Int?) {
        if (unionHandle == null)
            database.unionDao().deleteAll()
        else
            database.unionDao().deleteUnion(unionHandle)
    }

    override fun updateUnion(unionHandle: Int, mainInfo: IDPointUnionMainInfo) {
        val union = database.unionDao().prepareUnion(unionHandle)
        union.setMainInfo(mainInfo)
        database.unionDao().update(union)
        database.unionDao().checkDefaultItem(unionHandle)
    }

    override fun updateUnionList(unions: List<IDPointUnionWithActiveWorkflow>, append: Boolean) {
        val locked = ArrayList<Int>()
        // Union order is one sequence across all unions, resumed after the stored maximum when
        // appending, otherwise numbered from 1.
        var index = if (append) database.unionDao().findMaxItemOrderValue()?.let { it } ?: 0 else 0
        for ((unionInfo, activeWorkflow) in unions) {
            val union = database.unionDao().prepareUnion(unionInfo.handle)
            union.setMainInfo(unionInfo.mainInfo)
            // The active workflow is stored and its handle set on the union before the union's
            // single update, so one write saves both the main info and actualWorkflowHandle.
            if (activeWorkflow != null) {
                val (workflowHandle, mainInfo) = activeWorkflow
                val bag = database.workflowDao().prepareWorkflow(workflowHandle)
                bag.workflow.setMainInfo(mainInfo)
                // Read after setMainInfo, so the copied title reflects the main info applied in
                // this call.
                bag.bag.unionTitle = union.title
                database.workflowDao().storeWorkflow(bag)
                union.actualWorkflowHandle = workflowHandle
            }
            database.unionDao().update(union)
            index++
            database.unionDao().fixUnionItem(unionInfo.handle, index)
            locked.add(unionInfo.handle)
        }
        // Only in replace mode are the written union handles passed to deleteItems.
        if (!append) database.unionDao().deleteItems(locked)
    }
}
