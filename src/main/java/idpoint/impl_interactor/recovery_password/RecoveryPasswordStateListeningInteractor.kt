/*
 * Polls the password-recovery state while the caller has asked to listen and the process manager
 * reports the process as active, passing each state to the registered handler. Each poll is a
 * gateway fetch held in request. When a fetch finishes while the process is active,
 * runManager.runRefresh schedules the next fetch and its handle is held in timeout. Both callbacks
 * compare their own handle with the stored one, so closing or replacing a handle silences stale
 * callbacks. Process activity changes stop or restart the schedule, and wasError tracks failures
 * in a row to choose how loudly each error is reported.
 */
package idpoint.impl_interactor.recovery_password

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.recovery_password.RecoveryPasswordStateListening
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRefresh
import iit.trustlib.kotlin.Result

internal class RecoveryPasswordStateListeningInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : RecoveryPasswordStateListening {

    /**
     * Whether the caller wants updates; this is separate from isProcessActive, and both must be
     * true before a fetch starts.
     */
    override var isActive: Boolean = false
        private set
    private var isProcessActive = false
    /**
     * At most one fetch is in flight and at most one next poll is scheduled; startRequest closes
     * any scheduled poll before it fetches.
     */
    private var request: AutoCloseable? = null
    private var taskHandler: ((IDPointWorkflowDatedState?) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    /**
     * True after a failure other than OperationUnavailable. It is reset by a success, by an
     * unavailable result, and by listenState, cancel and forceListeningState.
     */
    private var wasError = false
    private val requestGateway = providerManager.provideSecureTransportedRequests()
    private val authorizationChangedObserver = authorizationManager.addAuthorizationChangedObserver {
        val credentials = authorizationManager.authorization?.authorizationCredentials
        requestGateway.requisites = credentials?.requisites
    }
    private val processActivityObserver = processManager.addProcessActivityObserver {
        updateProcessActivity(it)
    }

    override fun close() {
        super.close()
        authorizationChangedObserver.close()
        processActivityObserver.close()
        requestGateway.close()
    }

    /**
     * Activity is recorded even when not listening, so listenState knows whether to fetch at once.
     * Going inactive only drops the scheduled poll; a fetch in flight still completes, sees
     * isProcessActive false and schedules nothing. Going active starts a fetch unless one is
     * already running.
     */
    private fun updateProcessActivity(active: Boolean) {
        isProcessActive = active
        if (!isActive) {
            return
        }
        if (!active) {
            timeout?.close()
            timeout = null
            return
        }

        startRequest()
    }


    override fun cancel() {
        // Clearing the handler and closing both handles stops all further callbacks, because their
        // identity checks now fail.
        isActive = false
        taskHandler = null
        wasError = false
        cancelRequest()
    }

    /**
     * Calling again while listening swaps the handler and resets the error streak. startRequest
     * then returns early if a fetch is running, or replaces a pending poll with an immediate
     * fetch.
     */
    override fun listenState(stateChangedHandler: (IDPointWorkflowDatedState?) -> Unit) {
        isActive
        isActive = true
        taskHandler = stateChangedHandler
        wasError = false
        if (!isProcessActive) {
            return
        }
        startRequest()
    }

    /**
     * Drops the current fetch and pending poll so that a new fetch starts now rather than when the
     * scheduled poll fires; this does nothing unless listening.
     */
    override fun forceListeningState() {
        if (!isActive) {
            return
        }
        cancelRequest()
        wasError = false
        if (!isProcessActive) {
            return
        }
        startRequest()
    }

    private fun startRequest() {
        isActive
        // No-op while a fetch is in flight, so overlapping triggers never start two fetches.
        if (request != null) {
            return
        }
        timeout?.close()
        timeout = null

        lateinit var task: AutoCloseable
        task = requestGateway.persistents.fetchPasswordRecoveryState { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (task != request) return@runManager
                request = null
                // The next poll is scheduled before the handler runs, and only while the process
                // is active. Example: success, then the timer is set, the handler gets the state,
                // and when the timer fires, timeout still matches and another fetch starts.
                if (isProcessActive) {
                    lateinit var future: AutoCloseable
                    future = runManager.runRefresh {
                        // A timer closed or replaced by startRequest or cancelRequest no longer
                        // equals timeout and does nothing.
                        if (future != timeout) return@runRefresh
                        timeout = null
                        startRequest()
                    }
                    timeout = future
                }
                when (result) {
                    is Result.Success -> {
                        wasError = false
                        taskHandler?.invoke(result.value.datedState)
                    }
                    is Result.Failure -> {
                        when (result.error) {
                            // An unavailable operation is passed to the handler as a null state
                            // and does not count toward the error streak.
                            RequestError.OperationUnavailable -> {
                                wasError = false
                                taskHandler?.invoke(null)
                            }
                            else -> {
                                // Only the first error in a row is reported visibly
                                val isSilent = wasError
                                // Example: three failures in a row are reported as DEFAULT,
                                // SILENT, SILENT; a success or unavailable result in between makes
                                // the next failure DEFAULT again.
                                wasError = true
                                val level = if (isSilent) {
                                    ErrorManager.NotificationLevel.SILENT
                                } else {
                                    ErrorManager.NotificationLevel.DEFAULT
                                }
                                // The handler is not called for these failures; polling continues
                                // through the timer scheduled above.
                                errorManager(result.error, level)
                            }
                        }
                    }
                }
            }
        }
        request = task
    }

    /**
     * Leaves isActive, the handler and wasError untouched; callers decide whether listening
     * continues.
     */
    private fun cancelRequest() {
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

}
