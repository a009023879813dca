/*
 * Fetches an external URL for the workflow's authentication and retries until it gets one, learns
 * that authentication is unavailable, or is cancelled. fetchEPGUExternalURL stores the completion
 * and starts a request only while the process is active. Otherwise the process activity observer
 * starts the request later, and it drops the retry timer whenever the process becomes inactive.
 * Each failed attempt reports its error, at normal level the first time and silently afterwards.
 * It also re-arms the retry timer if the process is still active.
 */
package idpoint.impl_interactor.workflow_authentication

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class WorkflowAuthenticationEPGUExternalURLFetchingInteractor(
    private val workflowHandle: Int,
    private val errorManager: ErrorManager,
    private val processManager: ProcessManager,
    private val requestManager: RequestManager,
    private val runManager: RunManager,
) : AuthenticationEPGUExternalURLFetching {
    override var isActive: Boolean = false
        private set
    /**
     * Holds the last value from the observer and starts false, so no request goes out until the
     * observer reports activity.
     */
    private var isProcessActive: Boolean = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((String?) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    private var wasError: Boolean = false

    private val processActivityObserver: AutoCloseable = processManager.addProcessActivityObserver {
        updateProcessActivity(active = it)
    }

    override fun close() {
        super.close()
        processActivityObserver.close()
    }


    /**
     * Does nothing when no task is active, for example after a success or an
     * AuthenticationUnavailable result.
     */
    override fun cancel() {
        if (!isActive)
            return
        isActive = false
        wasError = false
        taskCompletion = null
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    /**
     * If a request is already in flight, this call only replaces the completion, and the new
     * completion receives that request's result.
     */
    override fun fetchEPGUExternalURL(completion: (String?) -> Unit) {
        isActive = true
        wasError = false
        taskCompletion = completion
        if (!isProcessActive) return
        startRequest()
    }

    private fun updateProcessActivity(active: Boolean) {
        isProcessActive = active
        if (!isActive) return

        // Only the retry timer is dropped; a request in flight is left to finish, and its handler
        // decides whether to retry.
        if (!active) {
            timeout?.close()
            timeout = null
            return
        }

        startRequest()
    }

    private fun startRequest() {
        // Keeps at most one request in flight.
        if (request != null) return
        timeout?.close()
        timeout = null

        lateinit var pending: AutoCloseable
        pending = requestManager.requests.persistents.fetchWorkflowAuthenticationEPGUExternalURL(
            workflowHandle = workflowHandle
        ) { res ->
            runManager.run {
                // Ignore the result of a request that was cancelled or replaced
                if (pending !== request) return@run
                request = null

                val successResult = res.valueOrNull
                if (successResult != null) {
                    isActive = false
                    wasError = false

                    val taskCompletion = taskCompletion.also { taskCompletion = null }
                    taskCompletion?.invoke(successResult)
                    return@run
                }

                val errorResult = res.errorOrNull
                // This result ends the task: the completion gets null, nothing is reported to the
                // error manager and no retry is armed.
                if (errorResult == RequestError.AuthenticationUnavailable) {
                    isActive = false
                    wasError = false

                    // Taken out of the field before it runs, so it fires only once.
                    val taskCompletion = taskCompletion.also { taskCompletion = null }
                    taskCompletion?.invoke(null)
                    return@run
                }

                // Without process activity no timer is armed; updateProcessActivity restarts the
                // request when the process becomes active again.
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRepeat {
                        // A timer closed by cancel, by the process going inactive or by
                        // startRequest no longer matches the field, so it does nothing.
                        if (timeout !== this.timeout) return@runRepeat
                        this.timeout = null
                        startRequest()
                    }
                    this.timeout = timeout
                }

                // After three failures in a row, the first is reported at DEFAULT and the next two
                // at SILENT; wasError resets on success, on cancel and on a new fetch.
                errorManager(
                    error = res.errorOrNull,
                    notificationLevel =
                        if (wasError) ErrorManager.NotificationLevel.SILENT
                        else ErrorManager.NotificationLevel.DEFAULT
                )
                wasError = true
            }
        }.also { request = it }
    }
}
