/*
 * Watches the workflow items of one category and reports them to the handler as WorkflowItemEntity
 * lists. Construction makes one synchronous call carrying the prefetched items, the flag true, and
 * a flag for whether more items exist. After that, a coroutine collects the category's unlimited
 * flow and makes one call per changed list, with both flags false. TASK_DATED items are ordered by
 * date and every other category by order, for both the prefetch and the flow.
 */
package idpoint.datasource_storage.query

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.toEntity
import idpoint.datasource_storage.database.entity.Workflow
import idpoint.domain.entity.WorkflowItemEntity
import idpoint.domain.idpoint.IDPointWorkflowCategory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class WorkflowCategoryListQuery(
    val category:IDPointWorkflowCategory,
    prefetchSize:Int?=null,
    database: Database,
    queryScope:CoroutineScope,
    val handler:(List<WorkflowItemEntity>, Boolean,Boolean)->Unit
):AutoCloseable {
    /**
     * The prefetchSize decides the initial read. If it is null, nothing is read and the list
     * starts empty. If it is zero or negative, every item is read. If it is positive, at most that
     * many items are read, so a value of 20 gives getItemsOrdered…(category, 20).
     */
    private var currentItems:List<Workflow> = (
            if (prefetchSize != null)
            {
                if (category == IDPointWorkflowCategory.TASK_DATED)
                {
                    (if (prefetchSize > 0) {
                        database.workflowDao()
                            .getItemsOrderedByDate(
                                category,
                                prefetchSize
                            )
                    } else {
                        database.workflowDao().getItemsOrderedByDate(category)
                    })
                } else
                {
                    (if (prefetchSize > 0) {
                        database.workflowDao()
                            .getItemsOrderedByOrder(
                                category,
                                prefetchSize
                            )
                    } else {
                        database.workflowDao().getItemsOrderedByOrder(category)
                    })
                }
            }

            else
            {
                null
            }
    ) ?: emptyList()
    private var currentJob:Job? = null

    init {
        // The third argument is true only when prefetching and fewer items were loaded than exist.
        // For example, with prefetch 20 and 50 items it is true, and with a null prefetch it is
        // false.
        handler(
            currentItems.map {it.toEntity() },
            true,
            prefetchSize!=null && (currentItems.size < database.workflowDao().getItemsCount(category))
        )

        currentJob = queryScope.launch {
            // The flow lists are not limited by prefetchSize. An emission holding more items than
            // the prefetched ones therefore counts as a change and replaces the list.
            val collector:(List<Workflow>)->Unit = {
                if (it!=currentItems)
                {
                    currentItems = it
                    handler(currentItems.map{it.toEntity()},false,false)
                }
            }

            if (category==IDPointWorkflowCategory.TASK_DATED)
            {
                database.workflowDao().getItemsFlowOrderedByDate(category).collect { collector(it) }
            } else
            {
                database.workflowDao().getItemsFlowOrderedByOrder(category).collect { collector(it) }
            }

        }
    }

    /**
     * Calling close() again does nothing, because the job reference has been cleared.
     */
    override fun close() {
        currentJob?.cancel()
        currentJob = null
    }
}
