/*
 * Sends a service certificate issuing request, stores the returned workflow and reports the
 * outcome through a single completion. launchIssue arms the cycle, but the request only goes out
 * while the process-activity observer reports the process as active; startRequest runs again when
 * the process becomes active or a retry timer fires. The gateway callback writes the workflow to
 * storage, then continues on the run queue, where the result is dropped unless its request handle
 * is still the current one. Success or OperationUnavailable ends the cycle and clears the
 * availability flag; any other failure schedules a retry while the process is active.
 */
package idpoint.impl_interactor.account_certificate

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.account_certificate.CertificateIssueLaunching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.resetWorkflowsLists
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.valueOrNull

class ServiceCertificateIssueLaunchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
    val storageManager: StorageManager
): CertificateIssueLaunching {

    // -- State --

    /**
     * Activity. `true` if the functionality is active.
     */
    override var isActive = false
        private set

    /**
     * Process activity. `true` if the job process is active.
     */
    private var isProcessActive = false

    /**
     * Completion.
     *
     * @param[workflow] Workflow or `null` if the operation is unavailable.
     */
    private var taskCompletion: ((workflow: IDPointWorkflowWithUnion?) -> Unit)? = null

    /**
     * Flag. `true` if there was an error.
     */
    private var wasError = false

    // -- Subinteractors --

    /**
     * Request.
     */
    private var request: AutoCloseable? = null

    /**
     * Timeout.
     */
    private var timeout: AutoCloseable? = null

    // -- Infrastructure --

    /**
     * Request gateway.
     */
    private val requestGateway: SecureTransportedRequestGateway =
        providerManager.provideSecureTransportedRequests().apply {
            requisites = IDPointTokenAndPhone("", "")
        }

    /**
     * Process activity observer.
     */
    private val processActivityObserver: AutoCloseable =
        processManager.addProcessActivityObserver {
            updateProcessActivity(it)
        }

    // -- Lifecycle --

    override fun close() {
        super.close()
        processActivityObserver.close()
        requestGateway.close()
    }

    // -- Requests --

    /**
     * Updates the process activity.
     *
     * @param[value] Value.
     */
    private fun updateProcessActivity(value: Boolean) {
        // The value is recorded even while inactive, so that launchIssue knows whether to send at
        // once.
        isProcessActive = value
        if (!isActive) return
        // When the process goes inactive, only a pending retry timer is dropped; a request in
        // flight stays open, and startRequest skips sending again while it is pending.
        if (!value) {
            timeout?.close().also { timeout = null }
            return
        }
        startRequest()
    }

    /**
     * Cancels the functionality.
     */
    override fun cancel() {
        // Cancelling an inactive interactor does nothing.
        if (!isActive) return
        isActive = false

        // Requests
        request?.close().also { request = null }
        // Closing and clearing both handles makes any late callback fail its identity check, so it
        // is ignored.
        timeout?.close().also { timeout = null }

        // State
        taskCompletion = null
        wasError = false
    }

    /**
     * Launches certificate issuing and calls the [completion] with issued workflow or `null` if the operation is unavailable.
     *
     * @param[completion] Completion.
     */
    override fun launchIssue(completion: (workflow: IDPointWorkflowWithUnion?) -> Unit) {
        // Precondition: no cycle is in progress, so call cancel or wait for the completion before
        // launching again.
        assert(!isActive)
        isActive = true

        // State
        taskCompletion = completion
        wasError = false

        // Request
        if (!isProcessActive) return
        // If the process is inactive, sending waits for updateProcessActivity(true).
        startRequest()
    }

    /**
     * Starts the request.
     */
    private fun startRequest() {
        assert(isActive)
        // At most one request is in flight, so repeated activity notifications do not send
        // duplicates.
        if (request != null) return

        // Timeout
        timeout?.close().also { timeout = null }

        // Requisites
        val requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
            ?: IDPointTokenAndPhone("", "")

        // Request
        lateinit var request: AutoCloseable
        // The callback captures this lateinit local so it can compare its own handle with the
        // field; the local is assigned when the send call returns.
        request = requestGateway.persistents.sendServiceCertificateIssuingBegin(requisites) { result ->

            // Storage
            result.valueOrNull?.let { (workflow, union) ->
                storageManager { sgw ->
                    sgw.updateWorkflow(workflow.handle, workflow.mainInfo, union)
                    // Storage is updated before the staleness check, so the workflow from a
                    // cancelled request is still stored.
                    if (union != null) sgw.resetUnionWorkflowListLife(union.handle)
                }

            }

            // Continue on run queue
            runManager run@{

                // Drop the completion of a request that was cancelled or replaced.
                if (request !== this.request) return@run
                // Clearing the field lets a later startRequest, for example from the retry timer,
                // send again.
                this.request = null

                // Success
                if (result is Result.Success) {
                    // The completion is taken and all state is reset before it is invoked, so the
                    // completion may call launchIssue again without failing the assertion.
                    val completion = taskCompletion
                    isActive = false
                    wasError = false
                    taskCompletion = null
                    persistenceManager.isServiceCertificateIssuingAvailable = false
                    persistenceManager.resetWorkflowsLists()
                    completion?.invoke(result.value)
                    return@run
                }
                result as Result.Failure

                // Failure
                if (result.error == RequestError.OperationUnavailable) {
                    // The operation is unavailable, so the cycle ends with null, issuing is marked
                    // unavailable and the error is reported at its default level.
                    val completion = taskCompletion
                    isActive = false
                    wasError = false
                    taskCompletion = null
                    persistenceManager.isServiceCertificateIssuingAvailable = false
                    completion?.invoke(null)
                    errorManager(result.error)
                    return@run
                }

                // (repeat)
                if (isProcessActive) {
                    // A timer that was closed or replaced fails the identity check, and its firing
                    // is ignored.
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRepeat {
                        if (timeout !== this.timeout) return@runRepeat
                        this.timeout = null
                        startRequest()
                    }
                    this.timeout = timeout
                }

                // Notification level
                val level: ErrorManager.NotificationLevel = if (wasError) {
                    // The first failure in a cycle is reported at DEFAULT and sets wasError; later
                    // failures are SILENT until a new launch or a cancel resets the flag.
                    ErrorManager.NotificationLevel.SILENT
                } else {
                    wasError = true
                    ErrorManager.NotificationLevel.DEFAULT
                }

                // Error
                errorManager(result.error, level)
            }
        }
        // Storing the handle marks a request as in flight for the early return in startRequest and
        // for the callback's identity check.
        this.request = request
    }
}
