/*
 * Fetches a workflow's main info once per fetchMainInfo call and hands it to a one-shot
 * completion. Work starts only while the process observer reports the process as active. A failed
 * fetch is retried through a RunManager repeat timer, but only while the process stays active. The
 * first failure of a run is reported at DEFAULT level and later ones at SILENT. The request and
 * timeout handles and isActive are shared state that cancel, process changes and the fetch
 * callback all reset.
 */
package idpoint.impl_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_interactor.workflow.WorkflowMainInfoFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowMainInfoFetchingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager
) : WorkflowMainInfoFetching {

    private var isProcessActive = false
    override var isActive: Boolean = false
        private set
    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null
    private var taskCompletion: ((IDPointWorkflowWithUnion) -> Unit)? = null
    private var wasError = false

    /**
     * Registered at construction, so process changes reach updateProcessActivity for the object's
     * whole life until close releases it.
     */
    private val processActivityObserver = processManager.addProcessActivityObserver(::updateProcessActivity)

    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    private fun updateProcessActivity(isActive: Boolean) {
        isProcessActive = isActive
        if (!this.isActive) {
            return
        }
        // Going inactive stops only the pending retry timer; a request in flight is left to
        // finish, and its success still completes the task.
        if (!isActive) {
            timeout?.close()
            timeout = null
            return
        }
        // On becoming active this restarts a stopped retry, or does nothing if a request is still
        // in flight.
        startRequest()
    }


    override fun cancel() {
        isActive = false
        taskCompletion = null
        wasError = false
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    override fun fetchMainInfo(completion: (IDPointWorkflowWithUnion) -> Unit) {
        // Only one fetch may run at a time; cancel it or wait for completion before starting
        // another.
        assert(!isActive)
        isActive = true
        taskCompletion = completion
        wasError = false
        // While the process is inactive the task stays pending, and updateProcessActivity starts
        // it later.
        if (!isProcessActive) {
            return
        }
        startRequest()
    }

    private fun startRequest() {
        assert(isActive)
        // Prevents a second concurrent request when both a process change and a retry timer try to
        // start one.
        if (request != null) {
            return
        }
        timeout?.close()
        timeout = null
        // lateinit lets the callback compare itself with its own handle, which exists only after
        // fetchWorkflowMain returns.
        lateinit var requestRef: AutoCloseable
        requestRef = requestManager().persistents.fetchWorkflowMain(workflowHandle) { result ->
            val workflow = result.valueOrNull
            workflow?.let {
                // The result is stored before the stale check, so even a cancelled or superseded
                // fetch updates storage.
                storageManager { sgw -> sgw.updateWorkflow(it.workflow.handle, it.workflow.mainInfo, it.union) }
            }
            runManager {
                // Results of cancelled or superseded requests are ignored
                if (requestRef !== request) return@runManager
                request = null
                if (workflow != null) {
                    isActive = false
                    wasError = false
                    // The completion is cleared before it is invoked, so it runs once and may
                    // start a new fetch from inside itself.
                    val completion = taskCompletion
                    taskCompletion = null
                    completion?.invoke(workflow)
                } else {
                    if (isProcessActive) {
                        lateinit var timeoutRef: AutoCloseable
                        // The identity check makes a timer that was closed or replaced do nothing
                        // if it still fires.
                        timeoutRef = runManager.runRepeat { if (timeoutRef === timeout) {
                            timeout = null
                            startRequest()
                        } }
                        timeout = timeoutRef
                    }
                    // Example: fail, fail, fail gives DEFAULT, SILENT, SILENT; only a new
                    // fetchMainInfo or cancel resets wasError.
                    val level = if (wasError) {
                        ErrorManager.NotificationLevel.SILENT
                    }else {
                        wasError = true
                        ErrorManager.NotificationLevel.DEFAULT
                    }
                    errorManager(result.errorOrNull, level)
                }
            }
        }
        request = requestRef
    }
}
