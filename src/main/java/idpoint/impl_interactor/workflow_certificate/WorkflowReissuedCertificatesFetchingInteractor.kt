/*
 * Fetches the reissued certificates and secret keys for one workflow handle and hands them once to
 * a caller's completion. A fetch call stores the completion and marks the task active, but the
 * request only starts while the process activity observer reports the process as active;
 * `updateProcessActivity` starts it later or drops a pending retry. A `SecretKeyNotFound` failure
 * schedules a retry through `runManager.runRepeat` and reports the error loudly only the first
 * time. Success or any other failure ends the task, calling the completion with the list or with
 * null, while `cancel` clears all state so late responses and retries are ignored.
 */
package idpoint.impl_interactor.workflow_certificate

import idpoint.domain.idpoint.IDPointCertificateAndSecretKey
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflow_certificate.WorkflowReissuedCertificatesFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat

import iit.trustlib.kotlin.Result

class WorkflowReissuedCertificatesFetchingInteractor(
    val workflowHandle: Int,

    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
) : WorkflowReissuedCertificatesFetching {
    /**
     * True from a fetch call until the completion is called or `cancel` runs, and the assert in
     * the fetch call forbids starting a second task while one is running.
     */
    override var isActive = false
        private set

    /**
     * Starts false, so nothing is requested until the observer has reported an active process.
     */
    private var isProcessActive = false

    private var taskCompletion: ((List<IDPointCertificateAndSecretKey>?) -> Unit)? = null

    /**
     * Set by the first `SecretKeyNotFound` of a task so that later repeats are reported silently,
     * and reset whenever a task starts, ends or is cancelled.
     */
    private var wasError = false

    /**
     * Non-null only while a fetch is outstanding, and its identity tells current responses from
     * stale ones.
     */
    private var request: AutoCloseable? = null

    /**
     * Handle of the pending retry, which is non-null only between a `SecretKeyNotFound` response
     * and the next request.
     */
    private var timeout: AutoCloseable? = null

    private val processActivityObserver = processManager.addProcessActivityObserver { isProcessActive ->
        updateProcessActivity(isProcessActive)
    }

    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    private fun updateProcessActivity(isProcessActive: Boolean) {
        this.isProcessActive = isProcessActive

        if (!isActive) {
            return
        }

        // An outstanding request is left to finish, and only the retry timer is dropped, so
        // polling resumes when the process becomes active again.
        if (!isProcessActive) {
            timeout?.close()
            timeout = null

            return
        }

        startRequest()
    }

    override fun cancel() {
        isActive = false

        // With the completion cleared, nothing is delivered after a cancel even if a response
        // slips through.
        taskCompletion = null

        wasError = false

        request?.close()
        // Clearing the field makes any late callback of the closed request fail the identity check
        // and return early.
        request = null

        timeout?.close()
        timeout = null
    }

    override fun fetchReissuedCertificatesAndSecretKeys(
        completion: (List<IDPointCertificateAndSecretKey>?) -> Unit
    ) {
        assert(!isActive)
        isActive = true

        taskCompletion = completion

        wasError = false

        // The request is deferred until the observer reports an active process.
        if (!isProcessActive) {
            return
        }

        startRequest()
    }

    private fun startRequest() {
        assert(isActive)
        // Process activation and a retry can both call this method, and this guard keeps at most
        // one request outstanding.
        if (request != null) {
            return
        }

        // Closing the pending retry keeps a request and a retry timer from both being live.
        timeout?.close()
        timeout = null

        // This local is captured by the callback so that the callback can compare itself with the
        // `request` field.
        lateinit var request: AutoCloseable

        request = requestManager()
            .persistents
            .fetchWorkflowReissuedCertificatesAndSecretKeys(workflowHandle) { result ->
                runManager run@{
                    // Responses of cancelled or replaced requests are ignored
                    if (request !== this.request) return@run
                    this.request = null

                    when (result) {
                        is Result.Success -> {
                            // The state is reset before the completion is called, so the
                            // completion may start a new fetch without tripping the assert.
                            val taskCompletion = taskCompletion

                            isActive = false

                            this.taskCompletion = null

                            this.wasError = false

                            taskCompletion?.invoke(result.value)
                        }

                        is Result.Failure -> {
                            when (result.error) {
                                RequestError.SecretKeyNotFound -> {
                                    val error = result.error

                                    // Retry until the secret key becomes available
                                    if (isProcessActive) {
                                        // The timer block restarts the request only while this
                                        // handle is still the stored one, so a timer closed or
                                        // replaced by `cancel` or `startRequest` does nothing.
                                        lateinit var timeout: AutoCloseable

                                        timeout = runManager.runRepeat {
                                            if (timeout === this.timeout) {
                                                this.timeout = null

                                                startRequest()
                                            }
                                        }

                                        this.timeout = timeout
                                    }

                                    // For example, the first `SecretKeyNotFound` in a task is
                                    // reported at DEFAULT, and the second and later ones at SILENT
                                    // until the task ends.
                                    var notificationLevel = ErrorManager.NotificationLevel.SILENT

                                    if (!wasError) {
                                        wasError = true

                                        notificationLevel = ErrorManager.NotificationLevel.DEFAULT
                                    }

                                    errorManager(error, notificationLevel)
                                }

                                else -> {
                                    // Any other failure is final: the completion receives null and
                                    // only then is the error reported.
                                    val taskCompletion = taskCompletion

                                    isActive = false

                                    this.taskCompletion = null

                                    wasError = false

                                    taskCompletion?.invoke(null)

                                    errorManager(result.error)
                                }
                            }
                        }
                    }
                }
            }

        // Assigned after the call returns, and that assignment is what later responses are matched
        // against.
        this.request = request
    }
}
