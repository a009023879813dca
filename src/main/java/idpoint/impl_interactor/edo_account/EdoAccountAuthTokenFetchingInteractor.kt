/*
 * Fetches an EDO auth token for a stored login and password, and keeps retrying after failures
 * until it gets a final answer or the task is cancelled. fetchAuthToken stores the task and its
 * completion, and startRequest sends one gateway request at a time. The request's callback runs
 * through runManager and either ends the task (a token, or null on OperationUnavailable) or
 * reports the error and schedules a retry through runRepeat that calls startRequest again. A
 * process-activity observer drops a waiting retry when the process becomes inactive and restarts
 * the request when it becomes active again.
 */
package idpoint.impl_interactor.edo_account

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_interactor.edo_account.EdoAccountAuthTokenFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class EdoAccountAuthTokenFetchingInteractor(
    private val errorManager: ErrorManager,
    providerManager: ProviderManager,
    private val processManager: ProcessManager,
    private val runManager: RunManager,
): EdoAccountAuthTokenFetching {

    override fun close() {
        super.close()

        requestGateway.close()
        timeout?.close()
        processActivityObserver.close()
    }

    private val requestGateway: EdoRequestGateway

    init {
        val requestGateway = providerManager.provideEdoRequests()
        requestGateway.edoAuthorized = true
        requestGateway.edoAuthToken = ""

        this.requestGateway = requestGateway
    }

    // Process Observing
    private var isProcessActive = false
    private val processActivityObserver: AutoCloseable

    init {
        processActivityObserver = processManager.addProcessActivityObserver(::updateProcessActivity)
    }

    /**
     * Records the process activity. With a stored task, going inactive closes only the pending
     * retry timer and leaves an in-flight request running. Going active starts a request, which
     * does nothing if one is already in flight.
     */
    internal fun updateProcessActivity(active: Boolean) {
        isProcessActive = active

        // Activity changes are acted on only while a task is stored.
        if (taskLoginAndPassword == null) {
            return
        }

        if (!active) {
            timeout?.close()
            timeout = null
        } else {
            startRequest()
        }
    }

    // Current Task
    private var taskLoginAndPassword: EdoLoginAndPassword? = null
    /**
     * True only while a request is in flight, so it is false while a stored task waits for a retry
     * or for the process to become active.
     */
    override val isActive: Boolean get() = request != null

    override fun fetchAuthToken(loginAndPassword: EdoLoginAndPassword, completion: (String?) -> Unit) {
        this.taskLoginAndPassword = loginAndPassword
        this.taskCompletion = completion

        // The task stays stored and updateProcessActivity(true) starts it later. A second call
        // replaces the task and completion; if a request is already in flight, that request's
        // result goes to the new completion.
        if (!isProcessActive) {
            return
        }

        startRequest()
    }

    /**
     * Without a stored task there is nothing to clear. Resetting wasError here makes the next
     * task's first failure notify again.
     */
    override fun cancel() {
        if (taskLoginAndPassword == null) {
            return
        }
        taskLoginAndPassword = null
        taskCompletion = null
        wasError = false
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    // - Cancelable Work

    // -- Request
    private var request: AutoCloseable? = null
    private var taskCompletion: ((String?) -> Unit)? = null
    /**
     * Makes only the first failure of a task notify at DEFAULT level. Later failures of the same
     * task are SILENT until the task ends.
     */
    private var wasError = false

    private fun startRequest() {
        if (request != null) {
            return
        }

        timeout?.close()
        timeout = null

        // The callback compares ref with the current request, so a result from a request that was
        // closed or replaced is ignored.
        lateinit var ref: AutoCloseable

        ref = requestGateway.persistents.fetchEdoAuthToken(taskLoginAndPassword!!) { result ->
            runManager {
                if (ref != request) {
                    return@runManager
                }
                request = null

                val value = result.valueOrNull
                if (value != null) {
                    val completion = taskCompletion
                    taskLoginAndPassword = null
                    taskCompletion = null
                    wasError = false

                    completion?.invoke(value)
                    return@runManager
                }

                val error = result.errorOrNull
                // OperationUnavailable ends the task with a null token, with no retry and no error
                // report.
                if (error == EdoRequestError.OperationUnavailable) {
                    val completion = taskCompletion
                    taskLoginAndPassword = null
                    taskCompletion = null
                    wasError = false

                    completion?.invoke(null)
                    return@runManager
                }

                // Retries are scheduled only while the process is active. Otherwise the task stays
                // stored until updateProcessActivity(true) restarts it.
                if (isProcessActive) {
                    lateinit var ref: AutoCloseable

                    ref = runManager.runRepeat {
                        // A timer closed by cancel or by the process becoming inactive no longer
                        // matches timeout, so it does not start a request.
                        if (ref != timeout) {
                            return@runRepeat
                        }
                        timeout = null

                        startRequest()
                    }
                    timeout = ref
                }

                // Example: the first failure of a task is reported at DEFAULT and sets wasError;
                // the second and third failures are reported SILENT.
                var level = ErrorManager.NotificationLevel.SILENT
                if (!wasError) {
                    wasError = true

                    level = ErrorManager.NotificationLevel.DEFAULT
                }
                errorManager(result.errorOrNull, level)
            }
        }
        request = ref
    }

    // -- Waiting
    private var timeout: AutoCloseable? = null
}
