/*
 * Fetches an account's secret keys for a certificate through a crypto-transported request gateway,
 * running the request only while the process is active and retrying after failures. fetch stores
 * the certificate and completion, and startRequest sends the request; the process-activity
 * observer resumes a waiting fetch or drops its pending retry. When the server asks for the
 * certificate to be registered, the emergency handler passes it to
 * CertificateRegistrationInteractor and restores it afterward. Every callback compares its own
 * request or timeout handle with the current one, so results of cancelled or replaced attempts are
 * ignored.
 */
package idpoint.impl_interactor.secret_keys

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_interactor.secret_keys.SecretKeysFetching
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
import iit.trustlib.kotlin.errorOrNull

class SecretKeysFetchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : SecretKeysFetching {

    private val certificateRegistration = CertificateRegistrationInteractor(
        errorManager, processManager, providerManager, runManager,
    )
    private val requestGateway = providerManager.provideCryptoTransportedRequests()

    // has active call
    override var isActive = false
        private set
    private var isProcessActive = false
    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null
    private var taskCompletion: ((List<IDPointSecretKey>) -> Unit)? = null
    /**
     * Set by the first failure notification so later failures of the same fetch are shown
     * silently; cleared on success, cancel and each new fetch.
     */
    private var wasError = false // not to show error notification too often

    /**
     * Keeps the gateway credentials in step with the current authorization, clearing them when
     * there is none.
     */
    private val authorizationChangedObserver = authorizationManager
        .addAuthorizationChangedObserver {
            requestGateway.credentials = authorizationManager
                .authorization
                ?.authorizationCredentials
        }
    private val processActivityObserver = processManager
        .addProcessActivityObserver(::updateProcessActivity)

    override fun close() {
        super.close()
        processActivityObserver.close()
        authorizationChangedObserver.close()
        requestGateway.close()
        certificateRegistration.close()
    }

    /**
     * Going inactive drops a pending retry but leaves an in-flight request running; going active
     * calls startRequest, which does nothing while a request is in flight.
     */
    private fun updateProcessActivity(active: Boolean) {
        isProcessActive = active
        if (!isActive) return

        if (!active) {
            timeout?.close()
            timeout = null
        } else {
            startRequest()
        }
    }

    override fun cancel() {
        if (!isActive) return

        isActive = false

        // cancel sub-requests/timeouts
        request?.close()
        request = null

        timeout?.close()
        timeout = null

        // clear state
        requestGateway.certificate = null
        taskCompletion = null
        wasError = false

        // cancel certificate registration if any
        certificateRegistration.cancel()
        // Replaces the registration handler so no emergency is claimed any more.
        requestGateway.setEmergencyHandler { false }
    }

    override fun fetch(
        certificate: IDPointCertificate,
        completion: (List<IDPointSecretKey>) -> Unit,
    ) {
        isActive = true

        requestGateway.certificate = certificate
        taskCompletion = completion
        wasError = false

        // start main request if the process is active
        if (!isProcessActive) return

        startRequest()
    }

    private fun startRequest() {
        // Only one request at a time: a call while one is in flight, for example from a process
        // reactivation, is a no-op.
        if (request != null) return

        // interrupt timeout sleep
        timeout?.close()
        timeout = null

        // Lets the emergency and response closures compare their own request with the current one.
        lateinit var requestRef: AutoCloseable
        // handle certificates auto registration
        requestGateway.setEmergencyHandler emergency@ { emergency ->
            if (emergency != RequestEmergency.NEEDS_REGISTER_CERTIFICATE) return@emergency false

            // Registers only for the still-current request; the certificate is taken off the
            // gateway during registration and put back afterward unless the request was cancelled
            // or replaced.
            runManager { if (requestRef == request) this@SecretKeysFetchingInteractor.run {
                val certificate = requestGateway.certificate ?: return@run

                requestGateway.certificate = null

                certificateRegistration.registerCertificate(certificate) {
                    if (requestRef == request) requestGateway.certificate = certificate
                }
            } }
            // Only NEEDS_REGISTER_CERTIFICATE is claimed; every other emergency returns false.
            true
        }
        // do request
        requestRef = requestGateway.persistents.fetchAccountSecretKeys { response ->
            runManager {
                // Drops responses of a cancelled or superseded request.
                if (requestRef != request) return@runManager

                // release request
                request = null
                // release certificate registration
                requestGateway.setEmergencyHandler { _ -> false }

                if (response is Result.Success) {
                    isActive = false

                    // return success
                    requestGateway.certificate = null
                    wasError = false

                    val completion = taskCompletion
                    taskCompletion = null
                    // The completion is cleared before it runs, so a fetch started from inside it
                    // keeps its own completion.
                    completion?.invoke(response.value)
                    return@runManager
                }

                // request is done with failure, repeat, if needed
                if (isProcessActive) {
                    lateinit var timeoutRef: AutoCloseable
                    // Schedules a new attempt; the check skips it if cancel or a process pause has
                    // since cleared or replaced the timeout.
                    timeoutRef = runManager.runRepeat {
                        if (timeoutRef != timeout) return@runRepeat
                        timeout = null
                        startRequest()
                    }
                    timeout = timeoutRef
                }

                // show error notification, if needed
                errorManager(response.errorOrNull,
                    if (!wasError) { wasError = true; ErrorManager.NotificationLevel.DEFAULT } else ErrorManager.NotificationLevel.SILENT)
            }
        }
        request = requestRef
    }
}
