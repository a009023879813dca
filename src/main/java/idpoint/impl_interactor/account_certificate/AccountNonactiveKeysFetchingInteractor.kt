/*
 * Fetches a list of strings from the gateway's nonactive-keys request and hands it to one stored
 * completion, retrying failed attempts while the process is active. fetchNonactiveKeys records the
 * completion, and the process observer decides when sending may start or when retries must pause.
 * Results and retry timers go through runManager, and each is checked against the current request
 * or timeout handle so that stale ones are ignored. cancel closes both handles and drops the
 * completion.
 */
package idpoint.impl_interactor.account_certificate

import idpoint.domain_interactor.account_certificate.AccountNonactiveKeysFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ErrorManager.NotificationLevel.SILENT
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class AccountNonactiveKeysFetchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AccountNonactiveKeysFetching {

    private val requestGateway = providerManager.provideSecureTransportedRequests()
    /**
     * Requisites follow authorization changes and are set to null when credentials are absent.
     */
    private val authorizationChangedObserver = authorizationManager.addAuthorizationChangedObserver {
        requestGateway.requisites = authorizationManager.authorization
            ?.authorizationCredentials?.requisites
    }
    private val processActivityObserver = processManager.addProcessActivityObserver { isActive ->
        updateProcessActivity(isActive = isActive)
    }

    override fun close() {
        super.close()
        requestGateway.close()
        authorizationChangedObserver.close()
        processActivityObserver.close()
    }

    private var isProcessActive = false

    /**
     * When the interactor is idle, only the flag is recorded. When it is busy, losing activity
     * closes the retry timer but not a request already sent.
     */
    private fun updateProcessActivity(isActive: Boolean) {
        isProcessActive = isActive
        // this.isActive is this interactor's state, while the bare isActive below is the
        // process-state parameter.
        if (!this.isActive) return

        if (!isActive) {
            timeout?.close()
            timeout = null
            return
        }

        startRequest()
    }

    override var isActive: Boolean = false
        private set


    override fun cancel() {
        if (!isActive) return
        isActive = false
        requestCompletion = null
        request?.close(); request = null
        timeout?.close(); timeout = null
    }

    /**
     * If the process is inactive, the request is deferred until the activity observer calls
     * startRequest.
     */
    override fun fetchNonactiveKeys(completion: (List<String>) -> Unit) {
        isActive
        isActive = true
        requestCompletion = completion
        if (!isProcessActive) return
        startRequest()
    }

    private var requestCompletion: ((List<String>) -> Unit)? = null
    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null

    private fun startRequest() {
        isActive
        // A request already in flight is reused rather than duplicated, and any waiting retry
        // timer is dropped before sending.
        if (request != null) return
        timeout?.close(); timeout = null
        lateinit var requestRef: AutoCloseable
        requestRef = requestGateway.persistents.fetchAccountNonactiveKeys { requestResult ->
            runManager {
                // The response is ignored if cancel or a newer request has replaced this request's
                // handle.
                if (requestRef != request) return@runManager
                request = null

                // Only a non-null list counts as success; anything else falls through to the retry
                // and error path.
                val value = requestResult.valueOrNull
                if (value != null) {
                    isActive = false
                    val completion = requestCompletion
                    requestCompletion = null
                    if (completion != null) completion(value)
                    return@runManager
                }

                // Schedule a retry while the process is active
                if (isProcessActive) {
                    lateinit var timeoutRef: AutoCloseable
                    timeoutRef = runManager.runRepeat {
                        // A stale or repeated timer firing does nothing; timeout is cleared before
                        // the new attempt so startRequest leaves this timer alone.
                        if (timeoutRef != timeout) return@runRepeat
                        timeout = null
                        startRequest()
                    }
                    timeout = timeoutRef
                }
                // Every failed attempt is reported at silent level, even when no retry follows
                // because the process is inactive.
                errorManager(requestResult.errorOrNull, notificationLevel = SILENT)
            }
        }
        request = requestRef
    }
}
