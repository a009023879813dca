/*
 * Room data-access interface for workflows, their bag rows, and the two membership tables that put
 * workflows into unions and categories. Reads come in blocking and Flow forms. List reads join
 * workflow with a membership table and sort by listOrder ascending or listTime descending, some
 * capped by LIMIT. Writes handle a workflow together with its bag, change list positions and
 * return the number of changed rows, or prune rows whose handle is outside a given set. The
 * WorkflowDaoKt extensions combine these into get-or-create, store-and-sync and update-or-insert
 * steps.
 */
package idpoint.datasource_storage.database.entity

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import idpoint.domain.idpoint.IDPointWorkflowCategory
import kotlinx.coroutines.flow.Flow

/**
 * get and getFlow inner-join bag, so a workflow without a bag row reads as null.
 */
@Dao
interface WorkflowDao {

    // Queries

    @Query("SELECT handle, certificateHandles, workflow.title, unifiedTitle AS unionTitle, workflow.time, createTime, updateTime, error, errorMessage, certificate, documents, documentsArchive FROM workflow INNER JOIN bag ON workflow.handle = bag.workflowHandle WHERE handle = :workflowHandle")
    fun get(workflowHandle: Int): WorkflowWithBag?

    @Query("SELECT handle, certificateHandles, workflow.title, unifiedTitle AS unionTitle, workflow.time, createTime, updateTime, error, errorMessage, certificate, documents, documentsArchive FROM workflow INNER JOIN bag ON workflow.handle = bag.workflowHandle WHERE handle = :workflowHandle")
    fun getFlow(workflowHandle: Int): Flow<WorkflowWithBag?>

    /**
     * The Flow re-emits the list whenever Room sees the queried tables change, and rows keep the
     * union's listOrder order.
     */
    @Query("SELECT * FROM workflow INNER JOIN workflowUnionItem ON workflow.handle = workflowUnionItem.workflowHandle WHERE unionHandle = :unionHandle ORDER BY listOrder ASC")
    fun getItemsFlow(unionHandle: Int): Flow<List<Workflow>>

    /**
     * Same join as getItemsOrderedByOrder, but observed as a Flow.
     */
    @Query("SELECT * FROM workflow INNER JOIN workflowCategoryItem ON workflow.handle = workflowCategoryItem.workflowHandle WHERE category = :category ORDER BY listOrder ASC")
    fun getItemsFlowOrderedByOrder(category: IDPointWorkflowCategory): Flow<List<Workflow>>

    /**
     * SQLite sorts NULL as the smallest value, so with DESC the items whose listTime is null come
     * last.
     */
    @Query("SELECT * FROM workflow INNER JOIN workflowCategoryItem ON workflow.handle = workflowCategoryItem.workflowHandle WHERE category = :category ORDER BY listTime DESC")
    fun getItemsFlowOrderedByDate(category: IDPointWorkflowCategory): Flow<List<Workflow>>

    /**
     * Blocking read of a union's members in ascending listOrder.
     */
    @Query("SELECT * FROM workflow INNER JOIN workflowUnionItem ON workflow.handle = workflowUnionItem.workflowHandle WHERE unionHandle = :unionHandle ORDER BY listOrder ASC")
    fun getItems(unionHandle: Int): List<Workflow>

    /**
     * SQLite treats a negative LIMIT as no limit, so numberOfItems = -1 returns every member.
     */
    @Query("SELECT * FROM workflow INNER JOIN workflowUnionItem ON workflow.handle = workflowUnionItem.workflowHandle WHERE unionHandle = :unionHandle ORDER BY listOrder ASC LIMIT :numberOfItems")
    fun getItems(unionHandle: Int, numberOfItems: Int): List<Workflow>

    @Query("SELECT * FROM workflow INNER JOIN workflowCategoryItem ON workflow.handle = workflowCategoryItem.workflowHandle WHERE category = :category ORDER BY listOrder ASC")
    fun getItemsOrderedByOrder(category: IDPointWorkflowCategory): List<Workflow>

    @Query("SELECT * FROM workflow INNER JOIN workflowCategoryItem ON workflow.handle = workflowCategoryItem.workflowHandle WHERE category = :category ORDER BY listOrder ASC LIMIT :numberOfItems")
    fun getItemsOrderedByOrder(category: IDPointWorkflowCategory, numberOfItems: Int): List<Workflow>

    @Query("SELECT * FROM workflow INNER JOIN workflowCategoryItem ON workflow.handle = workflowCategoryItem.workflowHandle WHERE category = :category ORDER BY listTime DESC")
    fun getItemsOrderedByDate(category: IDPointWorkflowCategory): List<Workflow>

    @Query("SELECT * FROM workflow INNER JOIN workflowCategoryItem ON workflow.handle = workflowCategoryItem.workflowHandle WHERE category = :category ORDER BY listTime DESC LIMIT :numberOfItems")
    fun getItemsOrderedByDate(category: IDPointWorkflowCategory, numberOfItems: Int): List<Workflow>

    /**
     * Because of the inner join, only memberships whose workflow row exists are counted.
     */
    @Query("SELECT count(handle) FROM workflow INNER JOIN workflowUnionItem ON workflow.handle = workflowUnionItem.workflowHandle WHERE unionHandle = :unionHandle")
    fun getItemsCount(unionHandle: Int): Int

    @Query("SELECT count(handle) FROM workflow INNER JOIN workflowCategoryItem ON workflow.handle = workflowCategoryItem.workflowHandle WHERE category = :category")
    fun getItemsCount(category: IDPointWorkflowCategory): Int

    /**
     * MAX over no rows yields NULL, which is why the return type is Int? rather than 0 for an
     * empty union.
     */
    @Query("SELECT max(listOrder) FROM workflowUnionItem WHERE unionHandle = :unionHandle")
    fun findMaxItemOrderValue(unionHandle: Int): Int?

    @Query("SELECT max(listOrder) FROM workflowCategoryItem WHERE category = :category")
    fun findMaxItemOrderValue(category: IDPointWorkflowCategory): Int?

    @Query("SELECT handle FROM workflow WHERE handle IN (SELECT workflowHandle FROM workflowUnionItem)")
    fun getUnionItemsHandles(): List<Int>

    /**
     * Selecting from workflow lists each handle once, even when it sits in several categories.
     */
    @Query("SELECT handle FROM workflow WHERE handle IN (SELECT workflowHandle FROM workflowCategoryItem)")
    fun getCategoryItemsHandles(): List<Int>

    // Insertions

    @Insert
    fun insert(workflow: Workflow, bag: WorkflowBag)

    @Insert
    fun insertItem(workflowItem: WorkflowUnionItem)

    /**
     * A duplicate (category, workflowHandle) pair aborts the insert, and the workflow row must
     * already exist because of the foreign key.
     */
    @Insert
    fun insertItem(workflowItem: WorkflowCategoryItem)

    // Update

    @Update
    fun update(workflow: Workflow, bag: WorkflowBag)

    /**
     * Returns the number of rows changed. A result of 0 means the pair is absent, and
     * fixWorkflowItem uses that to fall back to an insert.
     */
    @Query("UPDATE workflowUnionItem SET listOrder = :listOrder WHERE unionHandle = :unionHandle AND workflowHandle = :workflowHandle")
    fun updateItem(unionHandle: Int, workflowHandle: Int, listOrder: Int): Int

    /**
     * Sets position and time together for one category membership and returns the count of changed
     * rows.
     */
    @Query("UPDATE workflowCategoryItem SET listOrder = :listOrder, listTime = :listTime WHERE category = :category AND workflowHandle = :workflowHandle")
    fun updateItem(category: IDPointWorkflowCategory, workflowHandle: Int, listOrder: Int, listTime: Long?): Int

    // Deletion

    @Delete
    fun delete(workflow: Workflow, bag: WorkflowBag)

    /**
     * Deletes workflow rows only; bag rows are removed separately by deleteBags.
     */
    @Query("DELETE FROM workflow")
    fun deleteWorkflows()

    /**
     * Keeps only the listed handles. For example, except = [3, 5] deletes every workflow other
     * than 3 and 5.
     */
    @Query("DELETE FROM workflow WHERE handle NOT IN (:except)")
    fun deleteWorkflows(except: IntArray)

    @Query("DELETE FROM bag")
    fun deleteBags()

    /**
     * Same pruning as deleteWorkflows(except), applied to bag rows keyed by workflowHandle.
     */
    @Query("DELETE FROM bag WHERE workflowHandle NOT IN (:except)")
    fun deleteBags(except: IntArray)

    /**
     * Only this union's memberships are pruned; rows of other unions are left as they are.
     */
    @Query("DELETE FROM workflowUnionItem WHERE unionHandle = :unionHandle AND workflowHandle NOT IN (:except)")
    fun deleteItems(unionHandle: Int, except: IntArray)

    @Query("DELETE FROM workflowCategoryItem WHERE category = :category AND workflowHandle NOT IN (:except)")
    fun deleteItems(category: IDPointWorkflowCategory, except: IntArray)

    // Copies the workflow time to its category list items
    @Query("UPDATE workflowCategoryItem SET listTime = :time WHERE workflowHandle = :workflowHandle")
    fun syncItems(workflowHandle: Int, time: Long?): Int
}
