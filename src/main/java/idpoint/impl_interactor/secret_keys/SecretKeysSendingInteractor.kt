/*
 * Runs one secret-keys upload at a time: send() stores the keys, certificate and completion, and a
 * request starts only while the process manager reports the process active. The shared
 * crypto-transported request gateway carries the certificate and an emergency handler that lends
 * the certificate to a nested certificate registration and puts it back afterwards. A failure
 * schedules a repeat through the run manager while the process stays active. cancel() and close()
 * release the request, timer and observers.
 */
package idpoint.impl_interactor.secret_keys

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointSecretKey
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_gateway.request.RequestEmergency
import idpoint.domain_interactor.secret_keys.SecretKeysSending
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

/**
 * Sends account secret keys, registering the certificate when the server asks for it.
 * @param forNewKeys Passed on with the secret keys request.
 */
class SecretKeysSendingInteractor(
    val forNewKeys: Boolean,
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : SecretKeysSending {
    /**
     * True from send() until a successful result or cancel(); while false, process-activity
     * changes and cancel() do nothing.
     */
    override var isActive: Boolean = false
        private set
    private var isProcessActive = false
    /**
     * Non-null while a request is outstanding, which makes startRequest() return early; callbacks
     * compare their captured handle with it to drop stale results.
     */
    private var request: AutoCloseable? = null
    private var taskCompletion: (()->Unit)? = null
    private var taskSecretKeys: List<IDPointSecretKey>? = null

    /**
     * Handle of the scheduled repeat; closing it and clearing the field keeps a pending repeat
     * from starting a request.
     */
    private var timeout: AutoCloseable? = null
    /**
     * Makes only the first failure of a task notify at DEFAULT level and later ones SILENT; reset
     * by send, success and cancel.
     */
    private var wasError = false

    private val authorizationChangedObserver: AutoCloseable
    private val certificateRegistration: CertificateRegistrationInteractor
    private val processActivityObserver: AutoCloseable
    private val requestGateway: CryptoTransportedRequestGateway

    init {
        certificateRegistration = CertificateRegistrationInteractor(
            errorManager = errorManager,
            processManager = processManager,
            providerManager = providerManager,
            runManager = runManager
        )

        requestGateway = providerManager.provideCryptoTransportedRequests()
        // Keeps the gateway credentials in step with the current authorization, or null when there
        // is none.
        authorizationChangedObserver = authorizationManager
            .addAuthorizationChangedObserver {
                requestGateway.credentials = authorizationManager.authorization
                    ?.authorizationCredentials
            }
        processActivityObserver = processManager
            .addProcessActivityObserver(::updateProcessActivity)
    }

    override fun close() {
        super.close()
        processActivityObserver.close()
        authorizationChangedObserver.close()
        requestGateway.close()
        certificateRegistration.close()
    }

    /**
     * Becoming active during a task starts a request, or does nothing if one is outstanding;
     * becoming inactive drops only the pending repeat and leaves an outstanding request running.
     */
    private fun updateProcessActivity(isProcessActive: Boolean) {
        this.isProcessActive = isProcessActive
        if (!isActive) return
        if (isProcessActive) {
            startRequest()
        } else {
            timeout?.close()
            timeout = null
        }
    }


    override fun cancel() {
        if (!isActive) return

        isActive = false
        request?.close()
        request = null

        timeout?.close()
        timeout = null

        requestGateway.certificate = null
        taskCompletion = null
        taskSecretKeys = null
        wasError = false
        certificateRegistration.cancel()
        // After cancel the gateway declines every emergency.
        requestGateway.setEmergencyHandler { false }
    }

    override fun send(
        secretKeys: List<IDPointSecretKey>,
        certificate: IDPointCertificate,
        completion: () -> Unit
    ) {
        assert(!isActive)
        isActive = true
        requestGateway.certificate = certificate
        taskSecretKeys = secretKeys
        taskCompletion = completion
        wasError = false
        // With the process inactive the task is only recorded; updateProcessActivity(true) starts
        // it later.
        if (!isProcessActive) return
        startRequest()
    }

    private fun startRequest() {
        assert(isActive)
        if (request != null) return

        timeout?.close()
        timeout = null

        // The callbacks compare against this local to tell whether their request is still the current one.
        lateinit var request: AutoCloseable

        // Claims only NEEDS_REGISTER_CERTIFICATE by returning true; the registration itself is
        // posted through runManager.
        requestGateway.setEmergencyHandler { emergency ->
            if (emergency != RequestEmergency.NEEDS_REGISTER_CERTIFICATE) return@setEmergencyHandler false
            runManager {
                // Call if still interested.
                if (request !== this@SecretKeysSendingInteractor
                        .request) return@runManager
                val certificate = requestGateway.certificate ?: return@runManager
                // Taking the certificate off the gateway means a second emergency during
                // registration finds null and returns, so the assert below holds.
                requestGateway.certificate = null
                assert(!certificateRegistration.isActive)
                // Register the certificate.
                certificateRegistration.registerCertificate(certificate = certificate) {
                    if (request !== this@SecretKeysSendingInteractor
                            .request) return@registerCertificate
                    // Put the certificate back once it is registered.
                    requestGateway.certificate = certificate
                }
            }
            true
        }

        request = requestGateway.persistents.sendAccountSecretKeys(
            secretKeys = taskSecretKeys!!,
            newKeys = forNewKeys
        ) { result ->
            runManager {
                // Results of a request that was cancelled or replaced are ignored.
                if (request !== this@SecretKeysSendingInteractor.request) return@runManager
                this@SecretKeysSendingInteractor.request = null
                requestGateway.setEmergencyHandler { false }

                if (result is Result.Success) {
                    isActive = false
                    requestGateway.certificate = null
                    wasError = false
                    taskSecretKeys = null
                    // The completion is cleared before it runs, so a send() made from inside it
                    // keeps its own new completion.
                    val taskCompletion = taskCompletion
                    this@SecretKeysSendingInteractor.taskCompletion = null
                    taskCompletion?.invoke()
                    return@runManager
                }

                // With the process inactive no repeat is scheduled; the next activation restarts
                // the request instead.
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRepeat {
                        // A repeat whose handle is no longer the current one was closed or
                        // replaced and does nothing.
                        if (timeout !== this@SecretKeysSendingInteractor.timeout) return@runRepeat
                        this@SecretKeysSendingInteractor.timeout = null
                        startRequest()
                    }
                    this@SecretKeysSendingInteractor.timeout = timeout
                }

                // Example: the first failure gives DEFAULT and sets wasError, a second failure of
                // the same task gives SILENT.
                var level = ErrorManager.NotificationLevel.SILENT
                if (!wasError) {
                    wasError = true
                    level = ErrorManager.NotificationLevel.DEFAULT
                }
                errorManager(result.errorOrNull, level)
            }
        }
        // Stores the same handle the callbacks captured, so they recognize their request as
        // current.
        this.request = request
    }
}
