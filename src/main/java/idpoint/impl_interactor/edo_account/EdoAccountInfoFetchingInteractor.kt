/*
 * Looks up the contractor id of an EDO account for an auth token, sending the request only while
 * the process is active and retrying after failures. fetchInfo stores the token on the request
 * gateway together with the completion, and isActive is true exactly while that token is set. A
 * process-activity observer starts the request when the process becomes active and drops a pending
 * retry timer when it goes inactive. Each callback is run through runManager and does nothing
 * unless it belongs to the current request. Success or OperationUnavailable ends the fetch, while
 * any other error schedules a retry and is reported to errorManager.
 */
package idpoint.impl_interactor.edo_account

import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat

import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.valueOrNull

internal class EdoAccountInfoFetchingInteractor(
    private val errorManager: ErrorManager,
    providerManager: ProviderManager,
    private val processManager: ProcessManager,
    private val runManager: RunManager
) :
    EdoAccountInfoFetching {

    private val processActivityObserver: AutoCloseable

    /**
     * The gateway's edoAuthToken holds this interactor's state: cancel, success and
     * OperationUnavailable reset it to null.
     */
    private var requestGateway = providerManager.provideEdoRequests().also { it.edoAuthorized = true }

    private var isProcessActive = false

    private var taskCompletion: ((contractorId: String?) -> Unit)? = null

    private var request: AutoCloseable? = null

    private var timeout: AutoCloseable? = null

    /**
     * Only the first failure in a run of failures is reported loudly; the flag is cleared by
     * success, OperationUnavailable and cancel.
     */
    private var wasError = false


    init {
        processActivityObserver = processManager.addProcessActivityObserver { updateProcessActivity(it) }
    }

    override fun close() {
        super.close()
        timeout?.close()
        timeout = null
        requestGateway.close()
        processActivityObserver.close()
    }

    private fun updateProcessActivity(isActive: Boolean) {
        isProcessActive = isActive
        // Acts only while a fetch is pending: going inactive drops the retry timer but leaves an
        // in-flight request alone, and going active calls startRequest, which returns at once if a
        // request is already running.
        if (this.isActive) if (!isActive) {
            timeout?.close()
            timeout = null
        } else
            startRequest()
    }

    override val isActive: Boolean get() = requestGateway.edoAuthToken != null

    override fun cancel() {
        // Closing the request and nulling it makes any late callback fail the identity check, so
        // the cleared completion is never called.
        if (!isActive) return
        requestGateway.edoAuthToken = null
        taskCompletion = null
        wasError = false
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    override fun fetchInfo(token: String, completion: (contractorId: String?) -> Unit) {
        assert(!isActive)
        requestGateway.edoAuthToken = token
        taskCompletion = completion

        // If the process is inactive, the token stays stored and updateProcessActivity starts the
        // request once the process becomes active.
        if (!isProcessActive) return

        startRequest()
    }

    private fun startRequest() {
        assert(isActive)
        if (request != null) return
        timeout?.close()
        timeout = null
        // r is captured by the callback so it can compare itself with the current request and
        // ignore results of a closed or replaced one.
        lateinit var r: AutoCloseable
        r = requestGateway.persistents.fetchEdoAccount {
            runManager {
                if (r !== request) return@runManager
                request = null
                val result = it.valueOrNull
                if (result != null) {
                    // State is cleared before the completion runs, so isActive is already false
                    // and the completion may call fetchInfo again without tripping the assert.
                    val taskCompletion = taskCompletion
                    requestGateway.edoAuthToken = null
                    this.taskCompletion = null
                    wasError = false
                    taskCompletion?.invoke(result.contractorInfo.contractorId)
                } else {
                    val error = (it as Result.Failure).error
                    // OperationUnavailable is final: the caller gets null and no error is reported
                    // or retried.
                    if (error == EdoRequestError.OperationUnavailable) {
                        val taskCompletion = taskCompletion
                        requestGateway.edoAuthToken = null
                        this.taskCompletion = null
                        wasError = false
                        taskCompletion?.invoke(null)
                        return@runManager
                    }
                    // While the process is inactive no timer is set; the observer restarts the
                    // request when the process becomes active again.
                    if (isProcessActive) {
                        // Retry later; a stale timer (replaced or cancelled) does nothing
                        lateinit var t: AutoCloseable
                        t = runManager.runRepeat { if (t !== timeout) return@runRepeat; timeout = null; startRequest() }
                        timeout = t
                    }
                    // Example: the first failure gives DEFAULT and sets wasError, so a second
                    // failure from the retry gives SILENT.
                    var notificationLevel = ErrorManager.NotificationLevel.SILENT
                    if (!wasError) {
                        wasError = true
                        notificationLevel = ErrorManager.NotificationLevel.DEFAULT
                    }
                    errorManager(error, notificationLevel)
                }
            }
        }
        request = r
    }
}
