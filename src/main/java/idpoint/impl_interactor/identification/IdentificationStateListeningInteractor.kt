/*
 * Polls the identification workflow state through the secure request gateway while a listener is
 * registered and the process is reported active. Each state, or null, goes to the registered
 * handler. One observer keeps the gateway's requisites in step with the current authorization, and
 * another pauses or resumes polling as the process activity changes. startRequest closes any
 * pending refresh timer before fetching. Each completed fetch schedules the next refresh and then
 * hands its result over. Callbacks from stale requests or timers are dropped by comparing handles
 * by identity.
 */
package idpoint.impl_interactor.identification

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.identification.IdentificationStateListening
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRefresh

import iit.trustlib.kotlin.Result

class IdentificationStateListeningInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : IdentificationStateListening {

    /**
     * This interactor gets its own gateway from the provider and closes it in close().
     */
    private val requestGateway = providerManager.provideSecureTransportedRequests()
    private val authorizationChangeObserver: AutoCloseable
    private val processActivityObserver: AutoCloseable

    /**
     * Holds the last value reported by the process manager; requests are started only while it is
     * true.
     */
    private var isProcessActive = false

    /**
     * Means a listener is registered, from listenState until cancel, whether or not a request is
     * in flight.
     */
    override var isActive: Boolean = false
        private set

    private var taskHandler: ((IDPointWorkflowDatedState?) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    private var request: AutoCloseable? = null

    /**
     * Set after a failure has been reported at DEFAULT level, so a run of consecutive failures
     * notifies the user only once.
     */
    private var wasError = false

    init {
        this.authorizationChangeObserver = this.authorizationManager.addAuthorizationChangedObserver {
            // With no authorization the requisites become null.
            this.requestGateway.requisites = this.authorizationManager.authorization
                ?.authorizationCredentials
                ?.requisites
        }
        // The callback may arrive while nothing is listening; updateProcessActivity then only
        // records the flag.
        this.processActivityObserver = this.processManager.addProcessActivityObserver(this::updateProcessActivity)
    }

    override fun close() {
        super.close()

        this.requestGateway.close()
        this.authorizationChangeObserver.close()
        this.processActivityObserver.close()
    }

    override fun cancel() {
        this.isActive = false
        this.taskHandler = null
        this.wasError = false

        this.cancelRequest()
    }

    override fun listenState(stateChangedHandler: (IDPointWorkflowDatedState?) -> Unit) {
        // Precondition: cancel must come before listening again; with assertions disabled, a
        // second call just replaces the handler.
        assert(!this.isActive)

        this.isActive = true
        this.taskHandler = stateChangedHandler
        this.wasError = false

        // Listening stays armed; polling starts later when updateProcessActivity reports true.
        if (!this.isProcessActive) return

        this.startRequest()
    }

    override fun forceListeningState() {
        if (!this@IdentificationStateListeningInteractor.isActive) return

        // Drops both the in-flight request and the refresh timer so a fresh fetch starts at once
        // instead of waiting.
        this.cancelRequest()

        this.wasError = false

        if (!this.isProcessActive) return

        this.startRequest()
    }

    private fun updateProcessActivity(isActive: Boolean) {
        this.isProcessActive = isActive

        if (!this.isActive) return

        // An in-flight request keeps running and its result is still delivered, but no refresh
        // follows because isProcessActive is false.
        if (!isActive) {
            this.timeout?.close()
            this.timeout = null

            return
        }

        this.startRequest()
    }

    private fun startRequest() {
        assert(this@IdentificationStateListeningInteractor.isActive)

        if (this.request != null) return

        // The pending timer is closed so it cannot trigger a second fetch alongside this one.
        this.timeout?.close()
        this.timeout = null

        // lateinit lets the callback compare its own handle with the stored one.
        lateinit var request: AutoCloseable
        request = this.requestGateway.persistents.fetchIdentificationState { result ->
            this.runManager {
                // Results of a superseded or cancelled request are ignored
                if (request !== this.request) return@runManager

                this@IdentificationStateListeningInteractor.request = null

                // The refresh is scheduled before the handler runs, so a handler that calls cancel
                // or forceListeningState also closes this timer.
                if (this.isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    timeout = this.runManager.runRefresh {
                        if (timeout !== this.timeout) return@runRefresh

                        this@IdentificationStateListeningInteractor.timeout = null

                        startRequest()
                    }
                    this@IdentificationStateListeningInteractor.timeout = timeout
                }

                when (result) {
                    is Result.Success -> {
                        this@IdentificationStateListeningInteractor.wasError = false

                        this@IdentificationStateListeningInteractor.taskHandler?.invoke(
                            result.value.datedState
                        )
                    }

                    is Result.Failure -> {
                        // An unavailable operation is treated as "no state": the handler gets null
                        // and the error streak resets.
                        if (result.error == RequestError.OperationUnavailable) {
                            this@IdentificationStateListeningInteractor.wasError = false

                            this@IdentificationStateListeningInteractor.taskHandler?.invoke(null)
                        } else {
                            // Example: three failures in a row are reported DEFAULT, SILENT,
                            // SILENT; a success or unavailable result in between restarts the
                            // count.
                            var notificationLevel = ErrorManager.NotificationLevel.SILENT

                            if (!this@IdentificationStateListeningInteractor.wasError) {
                                this@IdentificationStateListeningInteractor.wasError = true
                                notificationLevel = ErrorManager.NotificationLevel.DEFAULT
                            }

                            this@IdentificationStateListeningInteractor.errorManager(
                                error = result.error,
                                notificationLevel = notificationLevel,
                            )
                        }
                    }
                }
            }
        }
        this.request = request
    }

    private fun cancelRequest() {
        this.request?.close()
        this.request = null

        this.timeout?.close()
        this.timeout = null
    }
}
