/*
 * Fetches a workflow's main info by its external id, saves it to storage and hands it to a single
 * pending completion, retrying after failures. fetchMainInfo arms the task, startRequest sends the
 * request only while the process observer reports activity, and updateProcessActivity pauses or
 * resumes retries. The fields request and timeout each hold at most one live request and one retry
 * timer, and callbacks compare themselves against these fields to drop stale work. close detaches
 * the process observer.
 */
package idpoint.impl_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_interactor.workflow.WorkflowMainInfoFetching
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

class WorkflowFindingInteractor(val externalId: String,
                                val errorManager: ErrorManager,
                                val processManager: ProcessManager,
                                val requestManager: RequestManager,
                                val runManager: RunManager,
                                val storageManager: StorageManager) : WorkflowMainInfoFetching {
    private val processActivityObserver: AutoCloseable

    override var isActive = false
        private set
    private var isProcessActive = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((IDPointWorkflowWithUnion) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    /**
     * Reset by fetchMainInfo, cancel and each success, so a new run of failures again starts with
     * a DEFAULT notification.
     */
    private var wasError = false


    init {
        processActivityObserver = processManager.addProcessActivityObserver(this::updateProcessActivity)
    }


    override fun close() {
        super.close()
        processActivityObserver.close()
    }


    /**
     * Going inactive only closes the retry timer, so a request already in flight still delivers.
     * Going active with a fetch pending calls startRequest, whose guard avoids sending a second
     * request.
     */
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

        request?.close()
        request = null

        timeout?.close()
        timeout = null
    }


    override fun fetchMainInfo(completion: (IDPointWorkflowWithUnion) -> Unit) {
        isActive = true
        taskCompletion = completion
        wasError = false

        // With the process inactive, the task stays armed until updateProcessActivity(true) starts
        // it.
        if (!isProcessActive)
            return

        startRequest()
    }


    private fun startRequest() {
        if (request != null)
            return

        timeout?.close()
        timeout = null

        lateinit var request: AutoCloseable
        // Storage is updated before the stale check, so a cancelled or replaced request still
        // refreshes the stored workflow.
        request = requestManager().persistents.fetchWorkflowMain(externalId = externalId) { result ->
            result.valueOrNull?.let { workflowWithUnion ->
                storageManager { sgw -> sgw.updateWorkflow(workflowHandle = workflowWithUnion.workflow.handle,
                                                           mainInfo = workflowWithUnion.workflow.mainInfo,
                                                           union = workflowWithUnion.union) }
            }

            runManager {
                // the result belongs to a request that was cancelled or replaced
                if (request !== this@WorkflowFindingInteractor.request) {
                    return@runManager
                }

                this@WorkflowFindingInteractor.request = null

                result.valueOrNull?.let { workflowWithUnion ->
                    isActive = false
                    wasError = false

                    // Cleared before the call, so a completion that starts a new fetch keeps its
                    // new callback.
                    val completion = taskCompletion
                    taskCompletion = null
                    completion?.invoke(workflowWithUnion)
                    return@runManager
                }

                // retry later while the process stays active
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRepeat {
                        if (timeout !== this@WorkflowFindingInteractor.timeout) {
                            return@runRepeat
                        }

                        // Cleared first because startRequest closes any non-null timeout, which
                        // would otherwise be this running timer.
                        this@WorkflowFindingInteractor.timeout = null

                        startRequest()
                    }
                    this@WorkflowFindingInteractor.timeout = timeout
                }

                // only the first error in a row is shown to the user
                var notificationLevel = NotificationLevel.SILENT
                if (wasError.not()) {
                    wasError = true
                    notificationLevel = NotificationLevel.DEFAULT
                }

                // Example: three failures in a row report DEFAULT, SILENT, SILENT. With the
                // process inactive no timer is set and isActive stays true, so the next activation
                // retries.
                errorManager(error = result.errorOrNull, notificationLevel = notificationLevel)
            }
        }

        this.request = request
    }
}
