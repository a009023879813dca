/*
 * Watches one union row by handle and reports it to the handler as a UnionEntity, or null when no
 * row matches. The handler is first called synchronously during construction with the flag true,
 * then from a coroutine in queryScope with the flag false each time the DAO flow emits a different
 * row. The current row is shared state between these two paths. Updates continue until close()
 * cancels the collecting job.
 */
package idpoint.datasource_storage.query

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.toEntity
import idpoint.datasource_storage.database.entity.Union
import idpoint.domain.entity.UnionEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class UnionQuery(
    val unionHandle:Int,
    database: Database,
    queryScope:CoroutineScope,
    val handler:(UnionEntity?,Boolean)->Unit
):AutoCloseable {
    /**
     * Read synchronously so the handler gets a value before the constructor returns.
     */
    private var currentValue:Union?=database.unionDao().get(unionHandle)
    private var currentJob:Job? = null

    init {
        handler(currentValue?.toEntity(),true)

        currentJob = queryScope.launch {
            database.unionDao().getFlow(unionHandle).collect {
                // An emission equal to the last delivered row is dropped, so the handler is only
                // called for changes.
                if (it==currentValue) return@collect
                currentValue = it
                handler(currentValue?.toEntity(),false)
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
