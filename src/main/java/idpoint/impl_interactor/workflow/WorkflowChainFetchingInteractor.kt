/*
 * Fetches the workflow chain for one workflow handle, retrying until a chain arrives, but only
 * while the process manager reports the process as active. fetchChain records the completion and
 * marks the fetch active. startRequest issues a request whose result is posted through the run
 * manager and dropped unless it belongs to the stored request. A failure schedules a repeating
 * retry and reports the error, at default level only the first time in a row. A success clears
 * state and calls the completion once.
 */
package idpoint.impl_interactor.workflow

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_interactor.workflow.WorkflowChainFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

public class WorkflowChainFetchingInteractor(
    public val workflowHandle: Int,
    public val errorManager: ErrorManager,
    public val processManager: ProcessManager,
    public val requestManager: RequestManager,
    public val runManager: RunManager
) : WorkflowChainFetching {
    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    /**
     * Called by the process observer. While a fetch is active, losing activity closes a pending
     * retry, and gaining it starts a request. An in-flight request is left running in both cases.
     */
    internal fun updateProcessActivity(activity: Boolean) {
        isProcessActive = activity
        when {
            !isActive -> {}
            !activity -> timeout?.close().also { timeout = null }
            else -> startRequest()
        }
    }

    /**
     * Clearing request and timeout makes a late response or retry fail its identity check and do
     * nothing.
     */
    override fun cancel() {
        isActive = false
        taskCompletion = null
        wasError = false
        request?.close().also { this.request = null }
        timeout?.close().also { timeout = null }
    }

    override fun fetchChain(completion: (IDPointWorkflowsWithWizard) -> Unit) {
        isActive
        isActive = true
        taskCompletion = completion
        wasError = false
        if (isProcessActive) startRequest()
    }

    private fun startRequest() {
        isActive
        // Returns early while a request is in flight, so repeated activity notifications start no
        // duplicate.
        if (request != null) return
        // A pending retry is closed because this request replaces it.
        timeout?.close().also { timeout = null }
        lateinit var request: AutoCloseable
        request = requestManager().persistents.fetchWorkflowChain(workflowHandle) { result ->
            runManager post@{
                // Ignore responses to a cancelled or superseded request
                if (request !== this.request) return@post
                this.request = null
                when (val chain = result.valueOrNull) {
                    null -> {
                        // Retry later while the process stays active
                        if (isProcessActive) {
                            lateinit var timeout: AutoCloseable
                            // Started only while the process is active; updateProcessActivity
                            // closes it when activity ends.
                            timeout = runManager.runRepeat {
                                if (timeout !== this.timeout) return@runRepeat
                                this.timeout = null
                                startRequest()
                            }
                            this.timeout = timeout
                        }
                        // Only the first error in a row is shown to the user
                        errorManager(result.errorOrNull, when {
                            wasError -> ErrorManager.NotificationLevel.SILENT
                            else -> {
                                wasError = true
                                ErrorManager.NotificationLevel.DEFAULT
                            }
                        })
                    }
                    else -> {
                        isActive = false
                        wasError = false
                        // The completion is read and cleared before it is invoked, so a fetchChain
                        // called from inside it keeps its new completion.
                        val completion = taskCompletion
                        taskCompletion = null
                        completion?.invoke(chain)
                    }
                }
            }
        }
        this.request = request
    }

    override var isActive: Boolean = false
        private set
    private var isProcessActive = false
    /**
     * Registered at construction, so activity updates can arrive before fetchChain; until a fetch
     * is active they only record isProcessActive.
     */
    private val processActivityObserver = processManager.addProcessActivityObserver(::updateProcessActivity)
    private var request: AutoCloseable? = null
    private var taskCompletion: ((IDPointWorkflowsWithWizard) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    private var wasError = false
}
