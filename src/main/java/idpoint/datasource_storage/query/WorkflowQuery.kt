/*
 * Watches one workflow row, together with its bag, by handle and reports it to the handler as a
 * WorkflowEntity, or null when no row matches. The first handler call happens synchronously in the
 * constructor with the flag true. Later calls come from a coroutine in queryScope with the flag
 * false, but only when the flow emits a row that differs from the last one. close() stops the
 * updates.
 */
package idpoint.datasource_storage.query

import idpoint.datasource_storage.database.Database
import idpoint.datasource_storage.database.binding.toEntity
import idpoint.datasource_storage.database.entity.WorkflowWithBag
import idpoint.domain.entity.WorkflowEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch

class WorkflowQuery(
    val workflowHandle:Int,
    database: Database,
    queryScope:CoroutineScope,
    val handler:(WorkflowEntity?,Boolean)->Unit
):AutoCloseable {
    /**
     * Read synchronously so the handler gets a value before the constructor returns.
     */
    private var currentValue:WorkflowWithBag? = database.workflowDao().get(workflowHandle)
    private var currentJob:Job? = null

    init {
        handler(currentValue?.toEntity(),true)

        currentJob = queryScope.launch {
            database.workflowDao().getFlow(workflowHandle).collect {
                // A row equal to the last delivered one is skipped, which prevents a repeated
                // handler call for unchanged data.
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
