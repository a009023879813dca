/*
 * Fetches the client organizations of one workflow and retries failed fetches while the process
 * stays active. A process activity observer registered at construction keeps isProcessActive
 * current. When the process turns active during a fetch, a request starts unless one is already
 * pending. When it turns inactive, any pending retry timer is closed. Results come back through
 * the run manager: success clears the task and calls the stored completion once, while failure
 * schedules a repeat and reports the error, with a visible notification only for the first failure
 * in a row. close removes the observer.
 */
package idpoint.impl_interactor.workflow_client_organization

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain_interactor.workflow_client_organization.WorkflowClientOrganizationsFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class WorkflowClientOrganizationsFetchingInteractor(
    private val workflowHandle: Int,
    private val errorManager: ErrorManager,
    private val processManager: ProcessManager,
    private val requestManager: RequestManager,
    private val runManager: RunManager,
) : WorkflowClientOrganizationsFetching {
    private val processActivityObserver: AutoCloseable
    /**
     * Starts false, so no request is sent until the observer reports an active process.
     */
    private var isProcessActive = false

    override var isActive = false
        private set
    /**
     * Set after a failed attempt and reset by success, cancel or a new fetch; it selects the
     * notification level.
     */
    private var wasError = false

    private var taskCompletion: ((List<Map<IDPointCertificateRequestField, String>>) -> Unit)? = null
    private var request: AutoCloseable? = null

    private var timeout: AutoCloseable? = null

    init {
        processActivityObserver = processManager.addProcessActivityObserver { isActive ->
            updateProcessActivity(isActive)
        }
    }

    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    private fun updateProcessActivity(isActive: Boolean) {
        isProcessActive = isActive

        if (!this.isActive) return

        // Only the retry timer is dropped; a request already in flight still delivers, but if it
        // fails no retry is scheduled.
        if (!isActive) {
            timeout?.close()
            timeout = null
            return
        }

        startRequest()
    }

    override fun cancel() {
        if (!isActive) return

        isActive = false
        wasError = false
        taskCompletion = null

        request?.close()
        request = null

        timeout?.close()
        timeout = null
    }

    override fun fetchClientOrganizations(
        completion: (organizations: List<Map<IDPointCertificateRequestField, String>>) -> Unit,
    ) {
        // A fetch must finish or be cancelled before another one begins.
        assert(!isActive)

        isActive = true
        wasError = false

        taskCompletion = completion

        // With the process inactive, the request waits until updateProcessActivity sees the
        // process become active.
        if (!isProcessActive) return

        startRequest()
    }

    private fun startRequest() {
        assert(isActive)

        // Keeps at most one request in flight; a second trigger while one is pending does nothing.
        if (request != null) return

        // A pending retry is replaced by the request sent now.
        timeout?.close()
        timeout = null

        lateinit var request: AutoCloseable
        request = requestManager.requests.persistents.fetchWorkflowClientOrganizations(workflowHandle) { result ->
            runManager.run {
                // Drop results of a request that was cancelled or replaced
                if (request !== this.request) return@run

                this.request = null

                val organizations = result.valueOrNull

                if (organizations != null) {
                    isActive = false
                    wasError = false

                    // The completion is copied to a local and the field cleared first, so it runs
                    // once and may start a new fetch itself.
                    val taskCompletion = taskCompletion
                    this@WorkflowClientOrganizationsFetchingInteractor
                        .taskCompletion = null
                    taskCompletion?.invoke(organizations)
                } else {
                    // Retry later while the process stays active
                    if (isProcessActive) {
                        lateinit var timeout: AutoCloseable
                        // The timer checks that it is still the current one, so a timer that
                        // startRequest or cancel has closed or replaced does nothing.
                        timeout = runManager.runRepeat {
                            if (timeout !== this.timeout) return@runRepeat

                            this.timeout = null
                            startRequest()
                        }
                        this.timeout = timeout
                    }

                    // Only the first error in a row is shown to the user
                    val notificationLevel =
                        if (!wasError) {
                            // For example, three failures in a row give DEFAULT and then SILENT
                            // twice.
                            wasError = true
                            ErrorManager.NotificationLevel.DEFAULT
                        } else {
                            ErrorManager.NotificationLevel.SILENT
                        }

                    errorManager(result.errorOrNull, notificationLevel)
                }
            }
        }
        this.request = request
    }
}
