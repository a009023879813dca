/*
 * Polls the secure transported request gateway until the identification TLS certificate is issued,
 * then hands it to the caller's completion, or null if identification is unavailable. A task
 * started by receiveTLSCertificate fetches only while the process manager reports the process
 * active. Each fetch callback runs through the run manager and either finishes the task or
 * schedules another fetch with runRefresh. Identity checks discard callbacks from closed request
 * and timer handles.
 */
package idpoint.impl_interactor.identification

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.identification.IdentificationTLSCertificateReceiving
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRefresh
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

public class IdentificationTLSCertificateReceivingInteractor(
    public val authorizationManager: AuthorizationManager,
    public val errorManager: ErrorManager,
    public val processManager: ProcessManager,
    public val providerManager: ProviderManager,
    public val runManager: RunManager,
): IdentificationTLSCertificateReceiving {

    public override val isActive: Boolean get() = this._isActive
    /**
     * True from receiveTLSCertificate until the task finishes or is cancelled; process activation
     * restarts polling only while it is true.
     */
    private var _isActive: Boolean = false

    private var isProcessActive: Boolean = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((ByteArray?) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    /**
     * After one error has been reported, later errors in a row are reported silently. A result
     * without an error, or an ObjectNotFound error, clears it.
     */
    private var wasError: Boolean = false

    private val requestGateway: SecureTransportedRequestGateway =
        providerManager.provideSecureTransportedRequests()

    private val authorizationChangeObserver: AutoCloseable = run {
        authorizationManager.addAuthorizationChangedObserver {
            requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials
                ?.requisites
        }
    }

    private val processActivityObserver: AutoCloseable =
        processManager.addProcessActivityObserver(this::updateProcessActivity)

    public override fun close() {
        super.close()
        requestGateway.close()
        authorizationChangeObserver.close()
        processActivityObserver.close()
    }

    /**
     * The state is stored before the isActive check, so a later receiveTLSCertificate knows
     * whether to start at once. Deactivation drops only the retry timer; a fetch already in flight
     * still completes but schedules no retry.
     */
    private fun updateProcessActivity(isActive: Boolean) {
        this.isProcessActive = isActive
        if (!this.isActive) return
        if (isActive) {
            startRequest()
        } else {
            timeout?.close()
            timeout = null
        }
    }

    public override fun cancel() {
        _isActive = false
        taskCompletion = null
        wasError = false
        cancelRequest()
    }

    /**
     * Calling again while a fetch is in flight replaces the completion: startRequest returns early
     * and the running fetch's result goes to the new completion.
     */
    public override fun receiveTLSCertificate(completion: (ByteArray?) -> Unit) {
        _isActive = true
        taskCompletion = completion
        wasError = false
        if (!isProcessActive) return
        startRequest()
    }

    private fun startRequest() {
        if (request != null) return
        timeout?.close()
        timeout = null
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.fetchIdentificationIssuedTLSCertificate { result ->
            runManager completion@{
                // Results of a cancelled or replaced request are ignored
                if (request !== this.request) return@completion
                this.request = null
                // The also block runs only for a non-null certificate, which finishes the task; a
                // missing certificate falls through.
                if (result.valueOrNull?.first?.certificate?.also { certificate ->
                        _isActive = false
                        wasError = false
                        this.taskCompletion?.let { taskCompletion ->
                            this.taskCompletion = null
                            taskCompletion(certificate)
                        }
                    } != null) return@completion
                if (result.errorOrNull == RequestError.OperationUnavailable) {
                    _isActive = false
                    wasError = false
                    this.taskCompletion?.let { taskCompletion ->
                        this.taskCompletion = null
                        taskCompletion(null)
                    }
                    return@completion
                }
                // Certificate not issued yet: poll again later while the process is active
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRefresh {
                        // A timer closed by cancel or startRequest must not start a fetch.
                        if (timeout !== this.timeout) return@runRefresh
                        this.timeout = null
                        startRequest()
                    }
                    this.timeout = timeout
                }
                result.errorOrNull?.let { error ->
                    if (error == RequestError.ObjectNotFound) {
                        wasError = false
                        return@completion
                    }
                    // Example: three failures in a row are reported DEFAULT, SILENT, SILENT; an
                    // ObjectNotFound or an error-free result in between makes the next failure
                    // DEFAULT again.
                    var level: ErrorManager.NotificationLevel = ErrorManager.NotificationLevel.SILENT
                    if (!wasError) {
                        wasError = true
                        level = ErrorManager.NotificationLevel.DEFAULT
                    }
                    errorManager(
                        error = error,
                        notificationLevel = level,
                    )
                } ?: run {
                    wasError = false
                }
            }
        }
        this.request = request
    }

    private fun cancelRequest() {
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

}
