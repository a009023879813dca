/*
 * Fetches a page of authentication points through the secure request gateway, keeping at most one
 * task at a time and holding the request back while the process is inactive.
 * fetchAuthenticationPoints stores the task's parameters and completion, and startRequest sends
 * them once the process observer reports activity. On success the task state is cleared and the
 * completion gets the points and a hasMore flag. On failure a retry is scheduled through
 * runManager.runRepeat while the process is active, and only the task's first error is reported at
 * default level. cancel drops the task and closes any pending request and retry.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationPoint
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.authentication.AuthenticationPointsFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat

import iit.trustlib.kotlin.Coordinate
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class AuthenticationPointsFetchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AuthenticationPointsFetching {

    private val requestGateway: SecureTransportedRequestGateway = providerManager.provideSecureTransportedRequests()
    /**
     * A non-null handle means a request is in flight, and its response is handled only while this
     * field still holds that same handle.
     */
    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null
    /**
     * Mirrors the last value from the process observer, so no request starts until the observer
     * reports true.
     */
    private var isProcessActive = false
    /**
     * Set by the first failure of the current task so that later failures are reported silently;
     * reset on a new task, on cancel and on success.
     */
    private var wasError = false

    private var taskLocation: Coordinate? = null
    private var taskKeyword: String? = null
    private var taskOffset: Int = 0
    private var taskLimit: Int? = null
    private var taskCompletion: ((List<IDPointAuthenticationPoint>, Boolean) -> Unit)? = null

    /**
     * Runs on each authorization change and copies the current credential requisites into the
     * gateway, or null when there is no authorization.
     */
    private val authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
        val requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
        requestGateway.requisites = requisites
    }

    private val processActivityObserver = processManager.addProcessActivityObserver(::updateProcessActivity)

    override var isActive: Boolean = false
        private set

    override fun close() {
        super.close()
        requestGateway.close()
        authorizationChangeObserver.close()
        processActivityObserver.close()
    }

    /**
     * Going inactive drops only the scheduled retry and leaves an in-flight request open; going
     * active calls startRequest, which does nothing if a request is already pending.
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
        taskLocation = null
        taskKeyword = null
        taskOffset = 0
        taskLimit = null
        taskCompletion = null
        wasError = false

        // Closing and clearing the handle makes a late response fail the identity check in
        // startRequest's callback.
        request?.close()
        request = null

        timeout?.close()
        timeout = null
    }

    override fun fetchAuthenticationPoints(
        location: Coordinate?,
        keyword: String?,
        offset: Int,
        limit: Int?,
        completion: (List<IDPointAuthenticationPoint>, hasMore: Boolean) -> Unit
    ) {
        // One task at a time; the assert is checked only when JVM assertions are enabled.
        assert(!isActive)

        isActive = true
        taskLocation = location
        taskKeyword = keyword
        taskOffset = offset
        taskLimit = limit
        taskCompletion = completion
        wasError = false

        // The task stays stored, and updateProcessActivity starts it when the process becomes
        // active.
        if (!isProcessActive) return

        startRequest()
    }

    private fun startRequest() {
        assert(isActive)

        if (request != null) return

        // A pending retry is cancelled because this request takes its place.
        timeout?.close()
        timeout = null

        // A lateinit local lets the callback compare its own handle against the field assigned
        // after the call.
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.fetchAuthenticationPoints(
            coordinate = taskLocation,
            keyword = taskKeyword,
            offset = taskOffset,
            limit = taskLimit
        ) { result ->
            runManager {
                // Responses of superseded or cancelled requests are ignored
                if (request === this.request) {
                    this.request = null

                    val value = result.valueOrNull
                    if (value != null) {
                        val (points, hasMore) = value
                        // State is cleared before the completion runs, so the completion can start
                        // a new fetch without tripping the assert.
                        isActive = false

                        taskLocation = null
                        taskKeyword = null
                        taskOffset = 0
                        taskLimit = null
                        wasError = false

                        val completion = taskCompletion
                        taskCompletion = null

                        completion?.invoke(points, hasMore)
                    } else {
                        // Retries are scheduled only while the process is active; otherwise
                        // updateProcessActivity restarts the request on activation.
                        if (isProcessActive) {
                            lateinit var timeout: AutoCloseable
                            timeout = runManager.runRepeat {
                                // Ignores callbacks from a retry that has since been closed or
                                // replaced.
                                if (timeout === this.timeout) {
                                    this.timeout = null
                                    startRequest()
                                }
                            }
                            this.timeout = timeout
                        }

                        // Example: the first failure of a task is reported at DEFAULT, and the
                        // second and third at SILENT.
                        val level = if (wasError) ErrorManager.NotificationLevel.SILENT else {
                            wasError = true
                            ErrorManager.NotificationLevel.DEFAULT
                        }

                        errorManager(result.errorOrNull, level)
                    }
                }
            }
        }
        this.request = request
    }
}
