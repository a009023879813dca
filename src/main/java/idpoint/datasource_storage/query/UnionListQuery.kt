/*
 * Reports union items to the handler. A synchronous prefetch during construction is flagged true
 * along with a has-more check. Each later flow list that differs from the last one is flagged
 * false, until close cancels the collecting coroutine.
 */
package idpoint.datasource_storage.query

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.toEntity
import idpoint.datasource_storage.database.entity.UnionWithActualWorkflow
import idpoint.domain.entity.UnionItemEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class UnionListQuery(
    prefetchSize: Int? = null,
    database: Database,
    queryScope: CoroutineScope,
    val handler: (List<UnionItemEntity>, Boolean, Boolean) -> Unit
): AutoCloseable {

    private var currentItems: List<UnionWithActualWorkflow>

    private var currentJob: Job? = null

    init {
        // Any non-null prefetchSize is passed straight through as the limit, with no case for zero
        // or negative, and null yields an empty snapshot.
        currentItems = prefetchSize?.let { database.unionDao().getItems(numberOfItems = it) } ?: emptyList()

        val hasMore = (prefetchSize != null) && (currentItems.size < database.unionDao().getItemsCount())
        handler(currentItems.map { it.toEntity() }, true, hasMore)

        currentJob = queryScope.launch {
            database.unionDao().getItemsFlow().collect {
                if (it == currentItems) return@collect
                currentItems = it
                handler(currentItems.map { it.toEntity() }, false, false)
            }
        }
    }

    override fun close() {
        // After cancellation the handler gets no further calls, and a repeated close does nothing
        // because the job is then null.
        currentJob?.cancel()
        currentJob = null
    }
}
