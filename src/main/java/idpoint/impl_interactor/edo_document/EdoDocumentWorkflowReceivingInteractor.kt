/*
 * Turns a document flow id into an IDPoint workflow in two stages. First an EDO request maps the
 * flow id to an external id, then a request by that external id fetches the workflow and its
 * union. Each stage holds at most one in-flight request and one retry timer in the request and
 * timeout fields. Every callback runs through runManager and returns early when its own handle no
 * longer matches the field. An ObjectNotFound answer schedules a FLASH-delayed retry of the same
 * stage; the completion gets the workflow, or null when the task gives up, and cancel drops it
 * without a call.
 */
package idpoint.impl_interactor.edo_document

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.edo_document.EdoDocumentWorkflowReceiving
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.resetWorkflowsLists
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class EdoDocumentWorkflowReceivingInteractor(
    val edoRequestManager: EdoRequestManager,
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : EdoDocumentWorkflowReceiving {

    private var request: AutoCloseable? = null
    /**
     * Counts consecutive ObjectNotFound answers in the current stage; the task gives up when it
     * reaches 3.
     */
    private var requestCount: Int = 0
    private var taskCompletion: ((IDPointWorkflowWithUnion?) -> Unit)? = null
    /**
     * Non-null only while a task runs; isActive is derived from it.
     */
    private var taskFlowId: String? = null
    private var timeout: AutoCloseable? = null

    override val isActive: Boolean get() = taskFlowId != null

    override fun cancel() {
        taskFlowId = null
        taskCompletion = null
        requestCount = 0
        // Once the fields are null, any callback that still fires sees a handle mismatch and
        // returns without touching state.
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    override fun receiveWorkflow(flowId: String, completion: (IDPointWorkflowWithUnion?) -> Unit) {
        taskFlowId = flowId
        taskCompletion = completion
        startEdoRequest()
    }

    private fun startEdoRequest() {
        // Precondition: no request or retry timer is pending, so a second receiveWorkflow during a
        // running task fails this check when assertions are enabled.
        assert(request == null && timeout == null)

        // Declared before assignment so the callback can capture the handle that
        // fetchDocumentFlowExternal returns and compare it with the field.
        lateinit var request: AutoCloseable
        request = edoRequestManager().persistents.fetchDocumentFlowExternal(taskFlowId!!) { result ->
            runManager {
                // Ignore results of requests that were cancelled or superseded
                if (request !== this.request) {
                    return@runManager
                }
                this.request = null
                val externalId = result.valueOrNull
                if (externalId != null) {
                    // The counter is shared with the IDPoint stage, so that stage starts again
                    // from zero.
                    requestCount = 0
                    startIDPointRequest(externalId)
                    return@runManager
                }
                when (result.errorOrNull) {
                    EdoRequestError.ObjectNotFound -> {
                        // Retry a limited number of times before giving up
                        if (++requestCount >= 3) {
                            // State is cleared before the completion runs, so the completion sees
                            // isActive false and may start a new task.
                            val completion = taskCompletion
                            taskFlowId = null
                            taskCompletion = null
                            requestCount = 0
                            completion?.invoke(null)
                            return@runManager
                        }
                        assert(this.timeout == null)
                        lateinit var timeout: AutoCloseable
                        // Retries after the FLASH delay; the identity check discards this timer if
                        // cancel cleared it or another timer replaced it.
                        timeout = runManager(RunManager.Timeout.FLASH) {
                            if (timeout !== this.timeout) {
                                return@runManager
                            }
                            this.timeout = null
                            startEdoRequest()
                        }
                        this.timeout = timeout
                    }

                    else -> {
                        val completion = taskCompletion
                        taskFlowId = null
                        taskCompletion = null
                        requestCount = 0
                        completion?.invoke(null)
                        // Other errors end the task at once with null and are reported at SILENT
                        // level.
                        errorManager(result.errorOrNull, ErrorManager.NotificationLevel.SILENT)
                    }
                }
            }
        }
        // Assigned after the call returns; the callback's identity check relies on this field
        // holding the current handle.
        this.request = request
    }

    private fun startIDPointRequest(externalId: String) {
        assert(request == null && timeout == null)

        lateinit var request: AutoCloseable
        request = requestManager().persistents.findWorkflow(externalId) { result ->
            result.valueOrNull?.let { workflowWithUnion ->
                val (workflow, union) = workflowWithUnion
                // Runs before the stale check, so a found workflow is written to storage even if
                // the task was cancelled in the meantime.
                storageManager { sgw ->
                    sgw.updateWorkflow(
                        workflow.handle,
                        workflow.mainInfo,
                        union,
                    )
                    if (union != null) {
                        // The union's workflow list life is reset only when the workflow belongs
                        // to a union.
                        sgw.resetUnionWorkflowListLife(union.handle)
                    }
                }
            }

            runManager {
                // Ignore results of requests that were cancelled or superseded
                if (request !== this.request) {
                    return@runManager
                }
                this.request = null
                val workflowWithUnion = result.valueOrNull
                if (workflowWithUnion != null) {
                    val completion = taskCompletion
                    taskFlowId = null
                    taskCompletion = null
                    requestCount = 0
                    // Workflow lists are reset before the caller receives the workflow.
                    persistenceManager.resetWorkflowsLists()
                    completion?.invoke(workflowWithUnion)
                    return@runManager
                }
                when (result.errorOrNull) {
                    RequestError.ObjectNotFound -> {
                        // Retry a limited number of times before giving up
                        if (++requestCount >= 3) {
                            val completion = taskCompletion
                            taskFlowId = null
                            taskCompletion = null
                            requestCount = 0
                            completion?.invoke(null)
                            return@runManager
                        }
                        assert(this.timeout == null)
                        lateinit var timeout: AutoCloseable
                        timeout = runManager(RunManager.Timeout.FLASH) {
                            if (timeout !== this.timeout) {
                                return@runManager
                            }
                            this.timeout = null
                            // Retries with the same externalId; the EDO stage is not repeated.
                            startIDPointRequest(externalId)
                        }
                        this.timeout = timeout
                    }

                    else -> {
                        val completion = taskCompletion
                        taskFlowId = null
                        taskCompletion = null
                        requestCount = 0
                        completion?.invoke(null)
                        errorManager(result.errorOrNull, ErrorManager.NotificationLevel.SILENT)
                    }
                }
            }
        }
        this.request = request
    }
}
