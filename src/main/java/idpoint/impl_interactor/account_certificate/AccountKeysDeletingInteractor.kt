/*
 * Deletes the given account keys through a secure request gateway and keeps retrying until a
 * response carries a value. deleteKeys stores the labels and completion, and sending waits until
 * the process observer reports the process as active. Responses and retry timers run inside
 * runManager blocks. Each block compares its own handle with the current request or timeout field,
 * so results from closed or replaced work are dropped. On success all request state is cleared
 * before the completion is called.
 */
package idpoint.impl_interactor.account_certificate

import idpoint.domain_interactor.account_certificate.AccountKeysDeleting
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

internal class AccountKeysDeletingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AccountKeysDeleting {

    private val requestGateway = providerManager.provideSecureTransportedRequests()
    /**
     * Keeps the gateway's requisites matching the current authorization; they become null when
     * there is no authorization or no credentials.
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
     * Going inactive only drops a pending retry timer and leaves an in-flight request open. On
     * reactivation, startRequest returns early if that request is still pending.
     */
    private fun updateProcessActivity(isActive: Boolean) {
        isProcessActive = isActive
        // Here this.isActive is this interactor's state, while the bare isActive below is the
        // parameter holding the process state.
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
        requestKeysLabels = null
        requestCompletion = null
        request?.close(); request = null
        timeout?.close(); timeout = null
    }

    /**
     * When the process is inactive, nothing is sent here; updateProcessActivity starts the request
     * once the process becomes active.
     */
    override fun deleteKeys(keysLabels: List<String>, completion: () -> Unit) {
        isActive
        isActive = true
        requestKeysLabels = keysLabels
        requestCompletion = completion
        if (!isProcessActive) return
        startRequest()
    }

    private var requestCompletion: (() -> Unit)? = null
    private var requestKeysLabels: List<String>? = null
    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null

    private fun startRequest() {
        isActive
        // At most one request is in flight. The labels assertion below relies on deleteKeys having
        // stored labels before any start.
        if (request != null) return
        timeout?.close(); timeout = null
        lateinit var requestRef: AutoCloseable
        requestRef = requestGateway.persistents.deleteAccountKeys(keysLabels = requestKeysLabels!!) { requestResult ->
            runManager {
                // Responses for a request that cancel closed or that a newer request replaced fail
                // this check and change nothing.
                if (requestRef != request) return@runManager
                request = null

                // Completion is read and cleared before it is called, so a later path cannot run
                // it a second time.
                if (requestResult.valueOrNull != null) {
                    isActive = false
                    requestKeysLabels = null
                    val completion = requestCompletion
                    requestCompletion = null
                    if (completion != null) completion()
                    return@runManager
                }

                // Schedule a retry while the process is active
                if (isProcessActive) {
                    lateinit var timeoutRef: AutoCloseable
                    timeoutRef = runManager.runRepeat {
                        // Only the timer still stored in timeout acts, and only on its first run.
                        // Clearing timeout first also keeps startRequest from closing this timer.
                        if (timeoutRef != timeout) return@runRepeat
                        timeout = null
                        startRequest()
                    }
                    timeout = timeoutRef
                }
                // The error is reported silently whether or not a retry was scheduled.
                errorManager(requestResult.errorOrNull, notificationLevel = SILENT)
            }
        }
        request = requestRef
    }
}
