/*
 * Sends the password-recovery completion request for a given certificate and reports the resulting
 * workflow state through a one-shot completion callback. sendComplete stores the certificate and
 * callback. A request starts only while both this interactor and the process are active, and
 * process activity changes observed from ProcessManager either start the request or drop a pending
 * retry. Each gateway callback is posted through runManager and ignored unless its handle is still
 * the current request. A certificate-registration emergency hands the certificate to a nested
 * CertificateRegistrationInteractor and puts it back afterwards, while failures other than
 * OperationUnavailable schedule a retry through runManager.runRepeat.
 */
package idpoint.impl_interactor.recovery_password

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCompleteSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import idpoint.impl_interactor.account_certificate.CertificateRegistrationInteractor

import iit.trustlib.kotlin.Result

class RecoveryPasswordCompleteSendingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : RecoveryPasswordCompleteSending {
    private val certificateRegistration = CertificateRegistrationInteractor(
        errorManager = errorManager,
        processManager = processManager,
        providerManager = providerManager,
        runManager = runManager,
    )
    private val requestGateway = providerManager.provideCryptoTransportedRequests()

    /**
     * Keeps the gateway credentials in step with the current authorization; with no authorization
     * the credentials become null.
     */
    private val authorizationChangedObserver = authorizationManager.addAuthorizationChangedObserver {
        val credentials = authorizationManager.authorization?.authorizationCredentials
        requestGateway.credentials = credentials
    }

    private val processActivityObserver = processManager.addProcessActivityObserver { isActive ->
        updateProcessActivity(isActive)
    }

    /**
     * The observers are closed before the gateway, so no later authorization change writes to it.
     */
    override fun close() {
        super.close()
        authorizationChangedObserver.close()
        processActivityObserver.close()
        requestGateway.close()
        certificateRegistration.close()
    }

    private var isProcessActive = false
    /**
     * Runs on every process activity change. Nothing else happens while no send is pending.
     * Deactivation drops only a scheduled retry and leaves an in-flight request running.
     * Activation calls startRequest, which returns early if a request is already in flight.
     */
    private fun updateProcessActivity(isActive: Boolean) {
        isProcessActive = isActive
        if (!this.isActive) {
            return
        }
        if (!isActive) {
            timeout?.close()
            timeout = null
            return
        }
        startRequest()
    }

    override var isActive: Boolean = false
        private set
    /**
     * Resets all send state and discards the stored completion without calling it, so a cancelled
     * send never reports; the replacement emergency handler returns false for every emergency.
     */
    override fun cancel() {
        isActive = false
        requestGateway.certificate = null
        taskCompletion = null
        wasError = false
        request?.close()
        request = null
        timeout?.close()
        timeout = null
        certificateRegistration.cancel()
        requestGateway.setEmergencyHandler { false }
    }

    /**
     * Taken and cleared before it is invoked, so it runs at most once per send.
     */
    private var taskCompletion: ((IDPointWorkflowDatedState?) -> Unit)? = null
    /**
     * Set by the first reported failure of a send, so later failures of that send are reported at
     * SILENT level.
     */
    private var wasError = false
    /**
     * Current in-flight request; callbacks compare their own handle with it to ignore stale
     * results.
     */
    private var request: AutoCloseable? = null
    /**
     * Pending retry handle, set only after a failure while the process is active.
     */
    private var timeout: AutoCloseable? = null
    override fun sendComplete(
        certificate: IDPointCertificate,
        completion: (IDPointWorkflowDatedState?) -> Unit
    ) {
        // Only one send may be pending; cancel must run before another sendComplete.
        assert(!isActive)
        val localCertificate = certificate

        isActive = true
        requestGateway.certificate = localCertificate
        taskCompletion = completion
        wasError = false


        // While the process is inactive the request waits until updateProcessActivity sees it
        // become active.
        if (!isProcessActive) {
            return
        }
        startRequest()
    }

    /**
     * Starts the gateway request unless one is in flight; any scheduled retry is closed first
     * because this call supersedes it.
     */
    private fun startRequest() {
        assert(isActive)
        if (request != null) {
            return
        }

        timeout?.close()
        timeout = null

        lateinit var request: AutoCloseable
        // Returns true only for NEEDS_REGISTER_CERTIFICATE, which it handles asynchronously; every
        // other emergency returns false.
        requestGateway.setEmergencyHandler emergencyHandler@{ emergency ->
            when (emergency) {
                RequestEmergency.NEEDS_REGISTER_CERTIFICATE -> {
                    runManager run@{
                        if (request !== this@RecoveryPasswordCompleteSendingInteractor.request) {
                            return@run
                        }

                        // The certificate is cleared while registration runs, so a repeated
                        // emergency during registration finds null and starts nothing.
                        val activeCertificate = requestGateway.certificate ?: return@run
                        requestGateway.certificate = null

                        certificateRegistration.apply {
                            // The nested interactor must be idle; clearing the certificate above
                            // keeps registrations from overlapping.
                            assert(!isActive)
                            registerCertificate(activeCertificate) {
                                if (request !== this@RecoveryPasswordCompleteSendingInteractor.request) {
                                    return@registerCertificate
                                }

                                // Once registration completes, the certificate is put back on the
                                // gateway unless another request has replaced this one.
                                requestGateway.certificate = activeCertificate
                            }
                        }
                    }
                    return@emergencyHandler true
                }

                else -> {}
            }

            return@emergencyHandler false
        }
        request = requestGateway.persistents.sendPasswordRecoveryCompleted taskCompletion@{ result ->
            runManager run@{
                if (request !== this@RecoveryPasswordCompleteSendingInteractor.request) {
                    return@run
                }

                // Clearing the field lets a later startRequest send again.
                this@RecoveryPasswordCompleteSendingInteractor.request = null

                requestGateway.setEmergencyHandler { false }

                when (result) {
                    is Result.Success -> {
                        isActive = false
                        requestGateway.certificate = null
                        wasError = false
                        // The callback is taken and cleared before it is called, so a completion
                        // that starts a new send finds clean state.
                        taskCompletion.also {
                            taskCompletion = null
                        }?.also {
                            it(result.value.datedState)
                        }
                        return@run
                    }

                    is Result.Failure -> {
                        when (result.error) {
                            is RequestError.OperationUnavailable -> {
                                isActive = false
                                requestGateway.certificate = null
                                wasError = false
                                taskCompletion.also {
                                    taskCompletion = null
                                }?.also {
                                    it(null)
                                }
                                return@run
                            }

                            else -> {}
                        }

                        // Any other failure keeps the send active. A retry is scheduled only while
                        // the process is active; otherwise updateProcessActivity restarts the
                        // request on reactivation.
                        if (isProcessActive) {
                            assert(timeout == null)
                            lateinit var timeout: AutoCloseable
                            timeout = runManager.runRepeat repeat@{
                                // A retry fires only if its handle is still the current timeout;
                                // cancel, process deactivation or a newer startRequest clears the
                                // field and turns older handles into no-ops.
                                if (timeout !== this@RecoveryPasswordCompleteSendingInteractor.timeout) {
                                    return@repeat
                                }
                                this@RecoveryPasswordCompleteSendingInteractor.timeout = null
                                startRequest()
                            }
                            this@RecoveryPasswordCompleteSendingInteractor.timeout = timeout
                        }

                        // For example, the first failure of a send is reported at DEFAULT and sets
                        // wasError, and a second failure is reported at SILENT; sendComplete,
                        // success, OperationUnavailable or cancel resets this.
                        var level = ErrorManager.NotificationLevel.SILENT
                        if (!wasError) {
                            wasError = true
                            level = ErrorManager.NotificationLevel.DEFAULT
                        }
                        errorManager(result.error, level)
                    }
                }
            }
        }
        // Stored after sendPasswordRecoveryCompleted returns, and the callbacks compare their
        // captured handle against it.
        this.request = request
    }
}
