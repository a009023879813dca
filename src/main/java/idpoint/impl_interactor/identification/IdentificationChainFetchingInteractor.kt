/*
 * Fetches the identification chain through the secure request gateway and hands it to a stored
 * completion, retrying failures while the process is active. A request starts only while the
 * process is reported active: updateProcessActivity starts a pending fetch when the process turns
 * active and drops the retry timer when it turns inactive. Responses arrive through runManager and
 * are matched by identity with the current request and timer, so cancelled or replaced work is
 * ignored.
 */
package idpoint.impl_interactor.identification

import idpoint.domain.idpoint.IDPointWorkflowsWithWizard
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.identification.IdentificationChainFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat

import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

public class IdentificationChainFetchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : IdentificationChainFetching {
    private var isProcessActive = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((workflows: IDPointWorkflowsWithWizard) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    /**
     * Set by the first failure after fetchChain, so only that failure is reported at the default
     * level and later failures are silent.
     */
    private var wasError = false

    private val requestGateway: SecureTransportedRequestGateway = providerManager.provideSecureTransportedRequests()

    /**
     * Keeps the gateway's requisites equal to the current authorization credentials, or null when
     * there is no authorization.
     */
    private val authorizationChangeObserver: AutoCloseable = authorizationManager.addAuthorizationChangedObserver {
        requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
    }
    private val processActivityObserver: AutoCloseable = processManager.addProcessActivityObserver(::updateProcessActivity)

    override fun close() {
        super.close()
        requestGateway.close()
        processActivityObserver.close()
        authorizationChangeObserver.close()
    }

    /**
     * True from fetchChain until a result is delivered or cancel runs; it stays true through
     * failures and retries.
     */
    override var isActive: Boolean = false
        private set

    private fun updateProcessActivity(isActive: Boolean) {
        isProcessActive = isActive
        // The parameter shadows the property, so this.isActive is the interactor's own state, and
        // process changes do nothing while no fetch is pending.
        if (!this.isActive) return
        if (!isActive) {
            timeout?.close()
            timeout = null
        } else startRequest()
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

    override fun fetchChain(completion: (workflows: IDPointWorkflowsWithWizard) -> Unit) {
        if (isActive) {
            // Already fetching; the new completion replaces the previous one
        }
        isActive = true
        taskCompletion = completion
        wasError = false
        if (!isProcessActive) return
        startRequest()
    }

    private fun startRequest() {
        if (!isActive) {
            // Not expected here; the request is started anyway
        }
        // A request already in flight is kept, so a repeated activation does not send a second
        // fetch.
        if (request != null) return
        timeout?.close()
        timeout = null
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.fetchIdentificationChain { result ->
            runManager.invoke {
                val previousRequest = this.request
                // The local request is this call's own task; after cancel or a newer request the
                // field differs and the response is dropped.
                if (request !== previousRequest) return@invoke
                this.request = null
                val workflows = result.valueOrNull
                if (workflows != null) {
                    isActive = false
                    wasError = false
                    val completion = taskCompletion
                    taskCompletion = null
                    completion?.invoke(workflows)
                    return@invoke
                }
                // An unavailable operation finishes the fetch with an empty
                // IDPointWorkflowsWithWizard instead of retrying.
                if (result.errorOrNull == RequestError.OperationUnavailable) {
                    isActive = false
                    wasError = false
                    val completion = taskCompletion
                    taskCompletion = null
                    completion?.invoke(IDPointWorkflowsWithWizard())
                    return@invoke
                }
                // Retries are scheduled only while the process is active; otherwise
                // updateProcessActivity restarts the fetch when the process turns active again.
                if (isProcessActive) {
                    val previousTimeout = timeout
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRepeat {
                        // A firing from a timer that was closed or replaced no longer matches the
                        // field and is ignored.
                        if (timeout !== this.timeout) return@runRepeat
                        this.timeout = null
                        startRequest()
                    }
                    this.timeout = timeout
                }
                // For example, two failures in a row report the first at DEFAULT and the second at
                // SILENT; wasError resets on fetchChain, on cancel or when a result is delivered.
                var notificationLevel = ErrorManager.NotificationLevel.SILENT
                if (!wasError) {
                    wasError = true
                    notificationLevel = ErrorManager.NotificationLevel.DEFAULT
                }
                errorManager(
                    error = result.errorOrNull,
                    notificationLevel = notificationLevel
                )
            }
        }
        this.request = request
    }
}
