/*
 * Fetches one workflow's certificate and secret key, starting the request only while the process
 * is active and retrying while the key is not yet found. fetchCertificateAndSecretKey marks the
 * task active and stores the completion. The request then starts at once, or later when the
 * process activity observer reports true. Each result is handled inside runManager. Success or any
 * other failure clears the state and calls the completion once, with the value or with null.
 * SecretKeyNotFound keeps the task active and arms a retry timer while the process stays active.
 * cancel resets everything, and close also ends the observer registration.
 */
package idpoint.impl_interactor.workflow_certificate

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflow_certificate.WorkflowCertificateFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat

import iit.trustlib.kotlin.Result

class WorkflowCertificateFetchingInteractor(
    val workflowHandle: Int,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val requestManager: RequestManager,
    val runManager: RunManager
) : WorkflowCertificateFetching {
    /**
     * Registered in init and closed only in close, so the registration stays open until close is
     * called.
     */
    private val processActivityObserver: AutoCloseable
    override var isActive: Boolean = false
        private set
    /**
     * Starts false, so a fetch made before the first active report waits for
     * updateProcessActivity.
     */
    private var isProcessActive: Boolean = false
    /**
     * Non-null exactly while a request is in flight; the callback compares its own handle to this
     * to drop stale results.
     */
    private var request: AutoCloseable? = null
    private var taskCompletion: ((IDPointCertificateAndSecretKey?) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    /**
     * Set after the first SecretKeyNotFound of a fetch, so later repeats are reported silently.
     */
    private var wasError: Boolean = false

    init {
        processActivityObserver = processManager.addProcessActivityObserver(::updateProcessActivity)
    }

    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    private fun updateProcessActivity(isProcessActive: Boolean) {
        this.isProcessActive = isProcessActive
        if (!isActive) return
        if (isProcessActive) startRequest()
        else {
            timeout?.close()
            timeout = null
        }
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

    override fun fetchCertificateAndSecretKey(completion: (IDPointCertificateAndSecretKey?) -> Unit) {
        assert(!isActive)
        isActive = true
        taskCompletion = completion
        wasError = false
        // The request is deferred until the observer reports the process active.
        if (!isProcessActive) return
        startRequest()
    }

    private fun startRequest() {
        assert(isActive)
        // Prevents a second concurrent request, e.g. when the observer fires while a request is
        // already running.
        if (request != null) return
        // A pending retry is superseded by this new request.
        timeout?.close()
        timeout = null
        lateinit var request: AutoCloseable
        request = requestManager().persistents.fetchWorkflowCertificateAndSecretKey(workflowHandle) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (request !== this.request) return@runManager
                this.request = null
                when (result) {
                    is Result.Success -> {
                        // The completion is copied and the state reset before the call, so the
                        // completion can start a new fetch without tripping the assert.
                        val taskCompletion = taskCompletion
                        isActive = false
                        this.taskCompletion = null
                        wasError = false
                        taskCompletion?.invoke(result.value)
                    }
                    is Result.Failure -> when (val error = result.error) {
                        // A missing secret key is treated as retryable: the task stays active and
                        // the completion is not called.
                        RequestError.SecretKeyNotFound -> {
                            // With the process inactive, no timer is armed; updateProcessActivity
                            // restarts the request when the process becomes active.
                            if (isProcessActive) {
                                lateinit var timeout: AutoCloseable
                                timeout = runManager.runRepeat {
                                    // The first firing clears this.timeout, so later firings, or
                                    // firings of a replaced timer, do nothing.
                                    if (timeout !== this.timeout) return@runRepeat
                                    this.timeout = null
                                    startRequest()
                                }
                                this.timeout = timeout
                            }
                            // For example, the first not-found goes to errorManager at its default
                            // level, and the second and later ones go SILENT until a success,
                            // cancel or new fetch resets wasError.
                            if (wasError) errorManager(error, ErrorManager.NotificationLevel.SILENT)
                            else {
                                wasError = true
                                errorManager(error)
                            }
                        }
                        else -> {
                            // Any other failure ends the fetch with null before the error is
                            // reported.
                            val taskCompletion = taskCompletion
                            isActive = false
                            this.taskCompletion = null
                            wasError = false
                            taskCompletion?.invoke(null)
                            errorManager(error)
                        }
                    }
                }
            }
        }
        this.request = request
    }
}
