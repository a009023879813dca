/*
 * Loads the full info of the workflow with the given handle, stores it together with its union,
 * and returns the triple of workflow, task info and union to one pending completion. fetchFullInfo
 * arms the task, startRequest sends it only while the process is reported active, and
 * updateProcessActivity stops or restarts retries as activity changes. Only one request and one
 * retry timer exist at a time, kept in request and timeout, and callbacks that no longer match
 * those fields return without effect. close removes the process observer.
 */
package idpoint.impl_interactor.workflow

import idpoint.domain.idpoint.IDPointUnionWithMainInfo
import idpoint.domain.idpoint.IDPointWorkflowTaskInfo
import idpoint.domain.idpoint.IDPointWorkflowWithFullInfo
import idpoint.domain_interactor.workflow.WorkflowFullInfoFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ErrorManager.NotificationLevel
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull
import kotlin.Triple

class WorkflowFullInfoFetchingInteractor(val workflowHandle: Int,
        val errorManager: ErrorManager,
        val processManager: ProcessManager,
        val requestManager: RequestManager,
        val runManager: RunManager,
        val storageManager: StorageManager): WorkflowFullInfoFetching {
    private val processActivityObserver: AutoCloseable

    override var isActive = false
        private set
    /**
     * Updated by every activity callback, even when no fetch is pending, so a later fetchFullInfo
     * knows whether to start at once.
     */
    private var isProcessActive = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    private var wasError = false


    init {
        processActivityObserver = processManager.addProcessActivityObserver(this::updateProcessActivity)
    }


    override fun close() {
        super.close()
        processActivityObserver.close()
    }


    private fun updateProcessActivity(active: Boolean) {
        isProcessActive = active

        if (!isActive)
            return

        if (!active) {
            timeout?.close()
            timeout = null
            return
        }

        startRequest()
    }


    override fun cancel() {
        isActive = false
        taskCompletion = null
        wasError = false

        // Nulling the field makes a late callback of the closed request fail its identity check.
        request?.close()
        request = null

        timeout?.close()
        timeout = null
    }


    override fun fetchFullInfo(completion: (Triple<IDPointWorkflowWithFullInfo, IDPointWorkflowTaskInfo, IDPointUnionWithMainInfo>) -> Unit) {
        isActive = true
        taskCompletion = completion
        wasError = false

        if (!isProcessActive)
            return

        // A second call while a request is in flight only replaces the completion, and that
        // request's result goes to the new one.
        startRequest()
    }


    private fun startRequest() {
        if (request != null)
            return

        timeout?.close()
        timeout = null

        lateinit var request: AutoCloseable
        request = requestManager().persistents.fetchWorkflowFull(workflowHandle = workflowHandle) { result ->
            result.valueOrNull?.let { info ->
                storageManager { sgw -> sgw.updateWorkflow(workflowHandle = info.first.handle,
                                                           fullInfo = info.first.fullInfo,
                                                           union = info.third) }
            }

            runManager {
                // the result belongs to a request that was cancelled or replaced
                if (request !== this@WorkflowFullInfoFetchingInteractor.request) {
                    return@runManager
                }

                // Cleared before the completion or retry logic so a later startRequest passes its
                // guard.
                this@WorkflowFullInfoFetchingInteractor.request = null

                result.valueOrNull?.let { info ->
                    isActive = false
                    wasError = false

                    val completion = taskCompletion
                    taskCompletion = null
                    completion?.invoke(info)
                    return@runManager
                }

                // retry later while the process stays active
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    // Each timer checks that it is still the current one, so a timer replaced or
                    // closed by cancel or startRequest does nothing.
                    timeout = runManager.runRepeat {
                        if (timeout !== this@WorkflowFullInfoFetchingInteractor.timeout) {
                            return@runRepeat
                        }

                        this@WorkflowFullInfoFetchingInteractor.timeout = null

                        startRequest()
                    }
                    this@WorkflowFullInfoFetchingInteractor.timeout = timeout
                }

                // only the first error in a row is shown to the user
                var notificationLevel = NotificationLevel.SILENT
                if (wasError.not()) {
                    wasError = true
                    notificationLevel = NotificationLevel.DEFAULT
                }

                errorManager(error = result.errorOrNull, notificationLevel = notificationLevel)
            }
        }

        this.request = request
    }
}
