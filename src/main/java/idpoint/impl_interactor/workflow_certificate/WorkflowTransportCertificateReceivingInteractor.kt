/*
 * Polls for a workflow's reissued TLS certificate and hands its bytes once to a caller's
 * completion. The lifecycle matches the sibling interactor: a receive call stores the completion,
 * the process activity observer gates when requests run, and `cancel` clears everything. Any
 * response other than a success carrying a certificate schedules a retry while the process is
 * active, so the task never ends with a failure, only with a certificate or a cancel. Errors other
 * than `ObjectNotFound` are reported at DEFAULT the first time in a row and SILENT afterwards.
 */
package idpoint.impl_interactor.workflow_certificate

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.workflow_certificate.WorkflowTransportCertificateReceiving
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat

import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull

class WorkflowTransportCertificateReceivingInteractor(
    val workflowHandle: Int,

    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
) : WorkflowTransportCertificateReceiving {
    override var isActive = false
        private set

    private var isProcessActive = false

    /**
     * Takes non-null bytes because no path calls it with a failure.
     */
    private var taskCompletion: ((ByteArray) -> Unit)? = null

    /**
     * Tracks whether the last response was a reported error, so that a run of identical failures
     * makes noise only once.
     */
    private var wasError = false

    private var request: AutoCloseable? = null

    private var timeout: AutoCloseable? = null

    private val processActivityObserver =
        processManager.addProcessActivityObserver { isProcessActive ->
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

        // An outstanding request is left to finish, and only the retry timer is dropped.
        if (!isProcessActive) {
            timeout?.close()
            timeout = null

            return
        }

        startRequest()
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

    override fun receiveTransportCertificate(completion: (ByteArray) -> Unit) {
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
        // At most one request is outstanding, even when activation and a retry both call this
        // method.
        if (request != null) {
            return
        }

        timeout?.close()
        timeout = null

        // This local is captured by the callback for the identity check against the `request`
        // field.
        lateinit var request: AutoCloseable

        request = requestManager().persistents
            .fetchWorkflowReissuedTLSCertificate(workflowHandle) { result ->
                runManager run@{
                    // Responses of cancelled or replaced requests are ignored
                    if (request !== this.request) return@run
                    this.request = null

                    if (result is Result.Success) {
                        // A success with no certificate in it is not final and falls through to
                        // the retry below.
                        val certificate = result.value.certificate

                        if (certificate != null) {
                            // The state is reset before the completion runs, so the completion may
                            // start another receive call.
                            val taskCompletion = taskCompletion

                            isActive = false

                            this.taskCompletion = null

                            this.wasError = false

                            taskCompletion?.invoke(certificate)

                            return@run
                        }
                    }

                    // Retry until the certificate is issued
                    if (isProcessActive) {
                        // The timer block restarts the request only while this handle is still the
                        // stored one.
                        lateinit var timeout: AutoCloseable

                        timeout = runManager.runRepeat {
                            if (timeout === this.timeout) {
                                this.timeout = null

                                startRequest()
                            }
                        }
                        this.timeout = timeout
                    }

                    // For example, the sequence of another error, then `ObjectNotFound`, then the
                    // same error gives DEFAULT, nothing, then DEFAULT, because a missing
                    // certificate or an empty success resets `wasError`.
                    val resultError = result.errorOrNull
                    if (resultError == null) {
                        wasError = false

                    } else if (resultError == RequestError.ObjectNotFound) {
                        wasError = false

                    } else {
                        var notificationLevel = ErrorManager.NotificationLevel.SILENT

                        if (!wasError) {
                            wasError = true

                            notificationLevel = ErrorManager.NotificationLevel.DEFAULT
                        }

                        errorManager(resultError, notificationLevel)
                    }
                }
            }

        // Later responses are matched against this stored handle.
        this.request = request
    }
}
