/*
 * Keeps polling a workflow's dated state and passes every successful result to the registered
 * handler until cancel. Each response, success or failure, schedules the next request through
 * RunManager.runRefresh while the process is active. Process activity changes pause or resume that
 * cycle through updateProcessActivity. Results are written to storage unless ephemeral storing is
 * on. Errors are reported once per streak of failures at a configurable level, then silently, and
 * forceListeningState drops the current request and timer to poll again at once.
 */
package idpoint.impl_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.workflow.WorkflowStateListening
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRefresh
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowStateListeningInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager
) : WorkflowStateListening {

    /**
     * Affects only the first error of a failure streak; later errors in the streak are SILENT
     * either way.
     */
    override var isSilentErrorHandling = false
    override var isEphemeralResultStoring = false
    private var isProcessActive = false
    override var isActive: Boolean = false
        private set
    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null
    private var taskHandler: ((IDPointWorkflowDatedState) -> Unit)? = null
    private var wasError = false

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
        // Pausing closes only the refresh timer; a request in flight still delivers, but it
        // schedules no new timer because isProcessActive is already false.
        if (!isActive) {
            timeout?.close()
            timeout = null
            return
        }
        startRequest()
    }


    override fun cancel() {
        // Returning early keeps cancel harmless when nothing is listening.
        if (!isActive) return
        isActive = false
        taskHandler = null
        wasError = false
        cancelRequest()
    }

    override fun listenState(stateChangedHandler: (IDPointWorkflowDatedState) -> Unit) {
        assert(!isActive)
        isActive = true
        taskHandler = stateChangedHandler
        wasError = false
        if (!isProcessActive) {
            return
        }
        startRequest()
    }

    override fun forceListeningState() {
        if (!isActive) {
            return
        }
        // The request is dropped first because startRequest ignores calls while one is
        // outstanding; wasError is reset so the next failure is announced again.
        cancelRequest()
        wasError = false
        if (!isProcessActive) {
            return
        }
        startRequest()
    }

    private fun startRequest() {
        assert(isActive)
        if (request != null) {
            return
        }
        timeout?.close()
        timeout = null
        // Captured per request, so changing isEphemeralResultStoring affects only requests started
        // afterwards.
        val ephemeralResultStoring = isEphemeralResultStoring
        lateinit var requestRef: AutoCloseable
        requestRef = requestManager().persistents.fetchWorkflowState(workflowHandle) { result ->
            val info = result.valueOrNull
            info?.let {
                if (!ephemeralResultStoring) {
                    // Stored before the stale check, so responses of superseded requests are still
                    // saved.
                    storageManager { sgw -> sgw.updateWorkflow(workflowHandle, it) }
                }
            }
            runManager {
                // Results of cancelled or superseded requests are ignored
                if (requestRef !== request) return@runManager
                request = null
                // The next poll is scheduled after successes as well as failures, which keeps
                // listening continuous.
                if (isProcessActive) {
                    lateinit var timeoutRef: AutoCloseable
                    // The timer restarts polling only if it is still the current one, so a closed
                    // or replaced timer does nothing.
                    timeoutRef = runManager.runRefresh { if (timeoutRef === timeout) {
                        timeout = null
                        startRequest()
                    } }
                    timeout = timeoutRef
                }
                if (info != null) {
                    // A success ends the failure streak, so the next error is reported at the
                    // non-silent level again.
                    wasError = false
                    taskHandler?.invoke(info.datedState)
                } else {
                    // Example: fail, fail, success, fail gives DEFAULT (SILENT if
                    // isSilentErrorHandling), SILENT, handler call, DEFAULT.
                    val level = if (wasError) {
                        ErrorManager.NotificationLevel.SILENT
                    }else {
                        wasError = true
                        if (isSilentErrorHandling) {
                            ErrorManager.NotificationLevel.SILENT
                        }else {
                            ErrorManager.NotificationLevel.DEFAULT
                        }
                    }
                    errorManager(result.errorOrNull, level)
                }
            }
        }
        request = requestRef
    }

    /**
     * Closing and clearing both handles makes any late callback or timer fail its identity check
     * and be ignored.
     */
    private fun cancelRequest() {
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }
}
