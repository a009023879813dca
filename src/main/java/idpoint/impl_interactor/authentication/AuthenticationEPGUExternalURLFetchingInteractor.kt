/*
 * Fetches the EPGU external URL for one authentication purpose through the secure transported
 * request gateway and hands it to a single stored completion. fetchEPGUExternalURL records the
 * completion and marks the task active, but a request is only sent while the observed process is
 * active; updateProcessActivity resumes or pauses the work as that changes. startRequest keeps at
 * most one request in flight and, on a retriable error, schedules another attempt through
 * runManager.runRepeat. An observer set up at construction keeps the gateway's requisites in step
 * with the current authorization, and close releases the gateway and both observers.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ErrorManager.NotificationLevel
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class AuthenticationEPGUExternalURLFetchingInteractor internal constructor(
    authenticationPurpose: IDPointAuthenticationPurpose,
    authorizationManager: AuthorizationManager,
    errorManager: ErrorManager,
    processManager: ProcessManager,
    providerManager: ProviderManager,
    runManager: RunManager
) : AuthenticationEPGUExternalURLFetching {

    /**
     * Stays true from fetchEPGUExternalURL until a value arrives, AuthenticationUnavailable
     * arrives or cancel is called; other errors leave it true so retries continue.
     */
    override var isActive: Boolean = false
        private set
    private var isProcessActive: Boolean = false
    private val authenticationPurpose: IDPointAuthenticationPurpose
    private val authorizationManager: AuthorizationManager
    private val errorManager: ErrorManager
    private val processManager: ProcessManager
    private val providerManager: ProviderManager
    private val requestGateway: SecureTransportedRequestGateway
    private val runManager: RunManager
    private var taskCompletion: ((String?) -> Unit)? = null
    /**
     * Set by the first failure of a task so later failures are reported silently; reset whenever a
     * task starts, finishes or is cancelled.
     */
    private var wasError: Boolean = false

    /**
     * Handles of the in-flight request and the scheduled retry; callbacks compare themselves to
     * these to detect that they were superseded.
     */
    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null
    private val authorizationChangeObserver: AutoCloseable
    private val processActivityObserver: AutoCloseable

    init {
        this.authenticationPurpose = authenticationPurpose
        this.authorizationManager = authorizationManager
        this.errorManager = errorManager
        this.processManager = processManager
        this.providerManager = providerManager
        requestGateway = providerManager.provideSecureTransportedRequests()
        this.runManager = runManager

        this.authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
            requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
        }
        this.processActivityObserver = processManager.addProcessActivityObserver(::updateProcessActivity)
    }

    override fun close() {
        super.close()

        requestGateway.close()

        authorizationChangeObserver.close()
        processActivityObserver.close()
    }


    private fun updateProcessActivity(isActive: Boolean) {
        this.isProcessActive = isActive

        // The process flag above is recorded even when idle, so a later fetchEPGUExternalURL knows
        // whether it may start at once.
        if (!this.isActive) {
            return
        }
        // Pausing drops only the scheduled retry; a request already in flight is left to finish.
        if (!isActive) {
            timeout?.close()
            timeout = null
            return
        }
        startRequest()
    }


    override fun cancel() {

        if (!isActive) {
            return
        }

        this.isActive = false

        wasError = false

        // With the completion cleared and request nulled, a late result from the closed request
        // fails its identity check and invokes nothing.
        taskCompletion = null

        request?.close()
        request = null

        timeout?.close()
        timeout = null
    }

    override fun fetchEPGUExternalURL(completion: (String?) -> Unit) {

        isActive = true

        wasError = false

        // A repeated call replaces the completion; if a request is already in flight, startRequest
        // returns early and that request's result goes to the new completion.
        taskCompletion = completion

        if (!isProcessActive) {
            return
        }
        startRequest()
    }


    private fun startRequest() {

        if (request != null) {
            return
        }

        // Starting now supersedes any pending retry, so it is closed before it can fire.
        timeout?.close()
        timeout = null

        lateinit var ref: AutoCloseable

        ref = requestGateway.persistents.fetchAuthenticationEPGUExternalURL(authenticationPurpose) { result ->
            runManager.run {
                if (ref !== request) { return@run }

                request = null

                result.valueOrNull?.let { value ->
                    isActive = false

                    wasError = false

                    val completion = taskCompletion
                    taskCompletion = null
                    completion?.invoke(value)

                    return@run
                }

                // AuthenticationUnavailable ends the task with a null URL instead of retrying.
                if (result.errorOrNull == RequestError.AuthenticationUnavailable) {
                    isActive = false

                    wasError = false

                    val completion = taskCompletion
                    taskCompletion = null
                    completion?.invoke(null)

                    return@run
                }

                // Schedule a retry while the process is active
                if (isProcessActive) {
                    lateinit var ref: AutoCloseable
                    ref = runManager.runRepeat {
                        // A retry that fires after cancel, a pause or a newer start finds timeout
                        // changed and does nothing.
                        if (ref !== timeout) { return@runRepeat }
                        timeout = null
                        startRequest()
                    }
                    timeout = ref
                }

                val notificationLevel: NotificationLevel
                // Example: three failures in a row report DEFAULT, then SILENT, SILENT, until
                // success, cancel or a new fetch resets wasError.
                if (wasError) {
                    notificationLevel = NotificationLevel.SILENT
                } else {
                    wasError = true
                    notificationLevel = NotificationLevel.DEFAULT
                }
                errorManager(result.errorOrNull, notificationLevel)
            }
        }
        request = ref
    }
}
