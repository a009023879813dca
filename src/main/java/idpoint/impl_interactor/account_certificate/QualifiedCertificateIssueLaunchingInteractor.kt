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

/**
 * The functionality for certificate issuing cycle launching.
 *
 * @property[authorizationManager] Authorization manager.
 * @property[errorManager] Error manager.
 * @property[persistenceManager] Persistence manager.
 * @property[processManager] Process manager.
 * @property[providerManager] Provider manager.
 * @property[runManager] Run manager.
 * @property[storageManager] Storage manager.
 *
 * @constructor
 * Creates certificate issuing cycle launching functionality [QualifiedCertificateIssueLaunchingInteractor].
 *
 * @param[authorizationManager] Authorization manager.
 * @param[errorManager] Error manager.
 * @param[persistenceManager] Persistence manager.
 * @param[processManager] Process manager.
 * @param[providerManager] Provider manager.
 * @param[runManager] Run manager.
 * @param[storageManager] Storage manager.
 */
internal class QualifiedCertificateIssueLaunchingInteractor(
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
        // Closing the observer stops further calls to updateProcessActivity.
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
        isProcessActive = value
        // While inactive, only the flag is recorded. When the process stops, the pending retry is
        // dropped but an in-flight request keeps running.
        if (!isActive) return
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
        // Cancelling an inactive instance does nothing, so repeated calls are harmless.
        if (!isActive) return
        isActive = false

        // Requests
        request?.close().also { request = null }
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
        // A launch must not overlap a running one; cancel it or wait for its completion first.
        assert(!isActive)
        isActive = true

        // State
        taskCompletion = completion
        wasError = false

        // Request
        if (!isProcessActive) return
        startRequest()
    }

    /**
     * Starts the request.
     */
    private fun startRequest() {
        assert(isActive)
        // At most one request is in flight at a time.
        if (request != null) return

        // Timeout
        timeout?.close().also { timeout = null }

        // Requisites
        val requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
            ?: IDPointTokenAndPhone("", "")

        // Request
        lateinit var request: AutoCloseable
        // The local is lateinit so the callback can compare itself with this.request. The field is
        // assigned only after the send call returns.
        request = requestGateway.persistents.sendQualifiedCertificateIssuingBegin(requisites) { result ->

            // Storage
            result.valueOrNull?.let { (workflow, union) ->
                storageManager { sgw ->
                    sgw.updateWorkflow(workflow.handle, workflow.mainInfo, union)
                    if (union != null) sgw.resetUnionWorkflowListLife(union.handle)
                }

            }

            // Continue on run queue
            runManager run@{

                // Drop the completion of a request that was cancelled or replaced.
                if (request !== this.request) return@run
                // Clearing the slot lets a later startRequest send again. That call returns early
                // while a request is held.
                this.request = null

                // Success
                if (result is Result.Success) {
                    // Completion is captured and state cleared before invoking it, so the callback
                    // may call launchIssue again without tripping its assert.
                    val completion = taskCompletion
                    isActive = false
                    wasError = false
                    taskCompletion = null
                    // Both success and OperationUnavailable turn the availability flag off. Other
                    // failures leave it unchanged and are retried.
                    persistenceManager.isQualifiedCertificateIssuingAvailable = false
                    persistenceManager.resetWorkflowsLists()
                    completion?.invoke(result.value)
                    return@run
                }
                result as Result.Failure

                // Failure
                if (result.error == RequestError.OperationUnavailable) {
                    val completion = taskCompletion
                    isActive = false
                    wasError = false
                    taskCompletion = null
                    persistenceManager.isQualifiedCertificateIssuingAvailable = false
                    completion?.invoke(null)
                    // The error is reported only after the completion has run with null.
                    errorManager(result.error)
                    return@run
                }

                // (repeat)
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRepeat {
                        // A timer that was closed by cancel, or replaced by a newer one, must not
                        // start a request.
                        if (timeout !== this.timeout) return@runRepeat
                        this.timeout = null
                        startRequest()
                    }
                    this.timeout = timeout
                }

                // Notification level
                val level: ErrorManager.NotificationLevel = if (wasError) {
                    ErrorManager.NotificationLevel.SILENT
                } else {
                    wasError = true
                    ErrorManager.NotificationLevel.DEFAULT
                }

                // Error
                errorManager(result.error, level)
            }
        }
        this.request = request
    }
}
