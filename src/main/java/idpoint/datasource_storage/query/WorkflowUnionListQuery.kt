/*
 * Delivers a union's workflow list to a handler: a first snapshot is read synchronously during
 * construction, then later database changes are streamed from a coroutine until close cancels it.
 * The handler's flags are true plus a has-more value for the snapshot, and false, false for every
 * streamed update.
 */
package idpoint.datasource_storage.query

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.toEntity
import idpoint.datasource_storage.database.entity.Workflow
import idpoint.domain.entity.WorkflowItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

internal class WorkflowUnionListQuery(
    val unionHandle: Int,
    prefetchSize: Int? = null,
    database: Database,
    queryScope: CoroutineScope,
    val handler: (List<WorkflowItemEntity>, Boolean, Boolean) -> Unit,
) : AutoCloseable {
    private var currentJob: Job? = null
    private var currentItems: List<Workflow>

    override fun close() {
        currentJob?.cancel()
        currentJob = null
    }

    init {
        // A null prefetchSize skips the read and gives an empty snapshot; a positive size limits
        // the read, zero or below reads every item, and a null DAO result becomes an empty list.
        currentItems = if (prefetchSize != null) {
            if (prefetchSize > 0) {
                database.workflowDao().getItems(unionHandle, prefetchSize)
            } else {
                database.workflowDao().getItems(unionHandle)
            } ?: emptyList()
        } else emptyList()
        // hasMore is true only for a non-null prefetch whose result is smaller than the union's
        // stored count, e.g. prefetchSize 20 with 35 stored items gives 20 items and true.
        val hasMore = prefetchSize != null && currentItems.size < database.workflowDao().getItemsCount(unionHandle)
        handler(currentItems.map { it.toEntity() }, true, hasMore)

        // Push later changes of the union's workflow list to the handler
        currentJob = queryScope.launch {
            database.workflowDao().getItemsFlow(unionHandle).collect { items ->
                if (items == currentItems) return@collect
                currentItems = items
                handler(currentItems.map { it.toEntity() }, false, false)
            }
        }
    }
}
