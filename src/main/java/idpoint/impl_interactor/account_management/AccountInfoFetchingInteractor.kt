/*
 * Fetches the account's client info and keeps retrying until a fetch succeeds or the task is
 * cancelled, but makes attempts only while the process manager reports the process active. An
 * authorization observer copies the current credentials' requisites into the gateway, and a
 * process-activity observer feeds updateProcessActivity, which stops the retry timer on inactivity
 * and restarts the request on reactivity. fetchInfo stores the completion and marks the task
 * active. startRequest keeps at most one request in flight and hands a success to the stored
 * completion exactly once, while each failure schedules a runRepeat retry. Only a task's first
 * error notifies at default level, and close releases the gateway and both observers.
 */
package idpoint.impl_interactor.account_management

import idpoint.domain.idpoint.IDPointClientInfo
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull

class AccountInfoFetchingInteractor(

    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,

): AccountInfoFetching
{
    // True from fetchInfo until success or cancel, including across failed attempts and inactive
    // pauses, not only while a request is in flight.
    override var isActive: Boolean = false
        private set
    // Last value reported by the process activity observer; until it reports, fetchInfo only
    // records the task.
    private var isProcessActive = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((IDPointClientInfo) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    // Set by a task's first failure so later failures notify silently; reset by fetchInfo, cancel
    // and success.
    private var wasError = false

    private val requestGateway: SecureTransportedRequestGateway
    private val authorizationChangeObserver: AutoCloseable
    private val processActivityObserver: AutoCloseable

    // Life

    init {
        // Gateway.
        this.requestGateway = this.providerManager.provideSecureTransportedRequests()
        // Observers.
        this.authorizationChangeObserver = this.authorizationManager.addAuthorizationChangedObserver {
            // Set authorization in gateway.
            val authorization = this.authorizationManager.authorization
            // A null authorization or null credentials sets the gateway's requisites to null.
            this.requestGateway.requisites = authorization?.let { it.authorizationCredentials?.requisites }
        }
        this.processActivityObserver =
            this.processManager.addProcessActivityObserver(this::updateProcessActivity)
    }

    // Common

    override fun close() {
        // Super.
        super<AccountInfoFetching>.close()
        // Gateway.
        this.requestGateway.close()
        // Observers.
        this.authorizationChangeObserver.close()
        this.processActivityObserver.close()
    }

    // Process

    internal fun updateProcessActivity(isActive: Boolean) {
        // Recorded even with no task active, so a later fetchInfo knows whether to start at once.
        this.isProcessActive = isActive
        // Eagerly.
        if (!this.isActive) {
            return
        }
        // Break if inactive.
        if (!isActive) {
            // Only the pending retry stops; a request already in flight continues, and if it then
            // fails no retry is scheduled because isProcessActive is false.
            this.timeout?.close()
            this.timeout = null
            return
        }
        // Start request.
        this.startRequest()
    }

    // Work


    override fun cancel() {
        // Eagerly.
        if (!this.isActive) {
            return
        }
        // Force reset all states.
        this.isActive = false
        this.taskCompletion = null
        this.wasError = false
        // With this.request null, a late callback from this request fails its identity check and
        // is ignored.
        this.request?.close()
        this.request = null
        this.timeout?.close()
        this.timeout = null
    }

    // fetchInfo : AccountInfoFetching

    override fun fetchInfo(completion: (accountInfo: IDPointClientInfo) -> Unit) {
        // Prepare.
        assert(!this.isActive)
        // The precondition is that no task is active, which the assert above enforces.
        this.isActive = true
        this.taskCompletion = completion
        this.wasError = false
        // Break if process is inactive.
        if (!this.isProcessActive) {
            // The task waits; updateProcessActivity(true) starts the request later.
            return
        }
        // Start request.
        this.startRequest()
    }

    // Called from fetchInfo, from process reactivation and from a retry tick, each only while a
    // task is active.
    private fun startRequest() {
        assert(this.isActive)
        // Break if in request.
        if (this.request != null) {
            // Prevents a second concurrent request when the process becomes active again while one
            // is still running.
            return
        }
        // Cancel timer repeat.
        this.timeout?.close()
        // A scheduled retry is dropped because this attempt supersedes it.
        this.timeout = null
        // Start request.
        lateinit var request: AutoCloseable
        request = this.requestGateway.persistents.fetchAccount { result ->
            // Run in main.
            this.runManager {
                // Check self.
                if (request != this.request) {
                    return@runManager
                }
                // Flush request.
                this.request = null
                // Result.
                if (result is Result.Success) {
                    // Task is finished.
                    assert(this.isActive)
                    // Cleared before the completion runs, so the caller can start a new fetchInfo
                    // from inside it without tripping the assert.
                    this.isActive = false
                    // Prepare notifications.
                    this.wasError = false
                    // Complete.
                    val accountInfo = result.value.info
                    // Taken and cleared before invoking, so the completion fires once per task.
                    val taskCompletion = this.taskCompletion
                    this.taskCompletion = null
                    taskCompletion?.invoke(accountInfo)
                }
                // Retry.
                else {
                    // Repeat if active.
                    if (this.isProcessActive) {
                        // Set delay repeat. (cancel with set timeout to null)
                        assert(this.timeout == null)
                        lateinit var timeout: AutoCloseable
                        // A tick whose handle no longer matches this.timeout returns early, so
                        // replacing or nulling the field stops a stale retry.
                        timeout = this.runManager.runRepeat {
                            // Check self.
                            if (timeout != this.timeout) {
                                return@runRepeat
                            }
                            // Flush timeout.
                            this.timeout = null
                            // Start request.
                            this.startRequest()
                        }
                        this.timeout = timeout
                    }
                    // Notify error to user.
                    val notificationLevel =
                        if (this.wasError) ErrorManager.NotificationLevel.SILENT
                        else {
                            // Example: three failed attempts in one task notify at DEFAULT, then
                            // SILENT, then SILENT; the next fetchInfo resets this.
                            this.wasError = true
                            ErrorManager.NotificationLevel.DEFAULT
                        }
                    this.errorManager(result.errorOrNull, notificationLevel = notificationLevel)
                }
            }
        }
        // Publishing the handle lets this request's callback pass its self-check and blocks
        // overlapping starts.
        this.request = request
    }
}
