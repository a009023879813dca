/*
 * Sends a workflow status update for one workflow handle and retries it until the update succeeds
 * or is cancelled. updateStatus records the status, message and completion as the current task. A
 * request goes out only while the process is active; otherwise the process activity observer sends
 * it once the process becomes active. A successful reply is stored, resets the task and passes its
 * dated state to the completion. A failure reports the error and, if the process is still active,
 * arms a timer that calls startRequest again.
 */
package idpoint.impl_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain.idpoint.IDPointWorkflowStatus
import idpoint.domain_interactor.workflow.WorkflowStatusUpdating
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class WorkflowStatusUpdatingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : WorkflowStatusUpdating {

    /**
     * True from updateStatus until a success or cancel; a failure leaves it set, so retries
     * continue.
     */
    override var isActive: Boolean = false
        private set
    private var isProcessActive: Boolean = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((IDPointWorkflowDatedState?) -> Unit)? = null
    private var taskMessage: String? = null
    private var timeout: AutoCloseable? = null
    /**
     * Set after the first reported failure so that later retries of the same task report silently;
     * cleared on success, on a new updateStatus and on cancel.
     */
    private var wasError: Boolean = false

    /**
     * Registered at construction and released only in close.
     */
    private val processActivityObserver: AutoCloseable = processManager.addProcessActivityObserver {
        updateProcessActivity(it)
    }

    /**
     * CERTIFICATE_RECEIVE is also the value the task is reset to after a success or cancel.
     */
    private var taskStatus: IDPointWorkflowStatus = IDPointWorkflowStatus.CERTIFICATE_RECEIVE

    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    private fun updateProcessActivity(active: Boolean) {
        isProcessActive = active

        if (!isActive)
            return

        // When the process becomes inactive only the retry timer is dropped; a request in flight
        // is left to finish.
        if (!active) {
            timeout?.close()
            timeout = null
            return
        }

        startRequest()
    }

    private fun startRequest() {
        // Only one request is sent at a time; a call made while one is in flight waits for that
        // request's result.
        if (request != null)
            return

        timeout?.close()
        timeout = null

        lateinit var pending: AutoCloseable
        pending = requestManager().persistents.sendWorkflowStatus(
            workflowHandle = workflowHandle, status = taskStatus, message = taskMessage
        ) { result ->

            val info = result.valueOrNull
            if (info != null)
                // The reply is stored before the identity check below, so it is saved even if the
                // request has since been cancelled or replaced.
                storageManager { sgw -> sgw.updateWorkflow(workflowHandle, info) }

            runManager run@{
                // Ignore the result of a request that was cancelled or replaced
                if (pending !== request) return@run
                request = null

                if (info != null) {
                    isActive = false
                    wasError = false
                    taskStatus = IDPointWorkflowStatus.CERTIFICATE_RECEIVE
                    taskMessage = null
                    // The completion is taken out of the field before it runs, so it fires once,
                    // and an updateStatus called from inside it keeps its own completion.
                    val taskCompletion = taskCompletion.also { taskCompletion = null }
                    taskCompletion?.invoke(info.datedState)
                    return@run
                }

                // Retries are armed only while the process is active; otherwise
                // updateProcessActivity restarts the request when activity returns.
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRepeat {
                        // The local handle is compared with the field. A timer that cancel closed,
                        // or that another timer replaced, no longer matches and returns without
                        // sending.
                        if (timeout !== this.timeout)
                            return@runRepeat
                        this.timeout = null
                        startRequest()
                    }
                    this.timeout = timeout
                }

                // For example, three failures in a row notify once at DEFAULT and then twice at
                // SILENT.
                errorManager(result.errorOrNull, notificationLevel = if (wasError) ErrorManager.NotificationLevel.SILENT else ErrorManager.NotificationLevel.DEFAULT)
                wasError = true
            }
        }
        // Assigned after the send call returns; the callback compares its own handle against this
        // field.
        request = pending
    }


    /**
     * Replaces the status, message and completion of any current task. A request already in flight
     * is kept, and its result completes the new task.
     */
    override fun updateStatus(status: IDPointWorkflowStatus, message: String?, completion: (IDPointWorkflowDatedState?) -> Unit) {
        isActive = true

        taskStatus = status
        taskMessage = message
        taskCompletion = completion
        wasError = false
        if (!isProcessActive)
            return

        startRequest()
    }

    /**
     * Resets the task to its defaults and closes both the request and the timer, whose late
     * callbacks then fail their identity checks.
     */
    override fun cancel() {
        isActive = false

        taskStatus = IDPointWorkflowStatus.CERTIFICATE_RECEIVE
        taskMessage = null
        taskCompletion = null
        wasError = false

        request?.close()
        request = null

        timeout?.close()
        timeout = null
    }
}
