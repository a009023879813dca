/*
 * Fetches an EDO auth token and keeps retrying after errors while the process is active.
 * `fetchEdoAuthToken` stores the completion and starts a request. Success delivers the token,
 * `OperationUnavailable` delivers null, and any other error is reported and, if the process is
 * active, a retry is scheduled through `runRepeat`. A process-activity observer cancels the
 * pending retry when the process goes inactive and starts a request again when it comes back.
 * `cancel()` resets every field.
 */
package idpoint.impl_interactor.account

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.account.AccountEdoAuthTokenFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.Result

internal class AccountEdoAuthTokenFetchingInteractor(
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val requestManager: RequestManager,
    val runManager: RunManager
) : AccountEdoAuthTokenFetching {

    override fun close() {
        super.close()
        this.processActivityObserver.close()
    }


    /**
     * Resetting `wasError` means the next fetch reports its first error at the default level
     * again.
     */
    override fun cancel() {
        this.isActive = false
        this.taskCompletion = null
        this.wasError = false

        this.request?.close()
        this.request = null

        this.timeout?.close()
        this.timeout = null
    }

    /**
     * A repeated call replaces the stored completion. If a request is already in flight,
     * `startRequest` returns early and the new completion receives that request's result.
     */
    override fun fetchEdoAuthToken(completion: (String?) -> Unit) {

        this.isActive
        this.isActive = true
        this.taskCompletion = completion

        this.startRequest()
    }

    override var isActive: Boolean = false
        private set
    private var isProcessActive: Boolean = false
    private var taskCompletion: ((String?) -> Unit)? = null
    private var wasError: Boolean = false

    private var request: AutoCloseable? = null
    private val processActivityObserver: AutoCloseable
    private var timeout: AutoCloseable? = null

    /**
     * `isProcessActive` is recorded even when idle, so that a later fetch knows whether a failed
     * request may schedule a retry.
     */
    private fun updateProcessActivity(isActive: Boolean) {
        this.isProcessActive = isActive
        if (!this.isActive) return

        // While the process is inactive, no retry timer runs. A request already in flight still
        // finishes.
        if (!isActive) {
            this.timeout?.close()
            this.timeout = null
        } else {
            // Coming back to the foreground retries at once instead of waiting for the timer;
            // `startRequest` closes any pending timer itself.
            this.startRequest()
        }
    }

    private fun startRequest() {

        this.isActive

        // At most one request is in flight at a time.
        if (this.request != null) return

        // A pending retry is closed because this request takes its place.
        this.timeout?.close()
        this.timeout = null

        lateinit var request: AutoCloseable
        request = this.requestManager().persistents.fetchAccountEdoAuthToken { result ->
            this.runManager {

                if (request !== this.request) return@runManager
                this.request = null

                if (result is Result.Success) {
                    this.isActive = false
                    this.wasError = false

                    // `also` clears the field before invoking it, so the completion runs once even
                    // if it starts a new fetch.
                    this.taskCompletion.also { this.taskCompletion = null }?.invoke(result.value)

                    return@runManager
                }

                result as Result.Failure<String, RequestError>
                if (result.error == RequestError.OperationUnavailable) {
                    this.isActive = false
                    this.wasError = false

                    this.taskCompletion.also { this.taskCompletion = null }?.invoke(null)

                    return@runManager
                }

                // While the process is inactive, no timer is set and `updateProcessActivity`
                // restarts the request later.
                if (this.isProcessActive) {

                    lateinit var timeout: AutoCloseable
                    timeout = this.runManager.runRepeat {

                        if (timeout !== this.timeout) return@runRepeat
                        this.timeout = null

                        this.startRequest()
                    }
                    this.timeout = timeout
                }

                // For example, three failures in a row notify at DEFAULT, then SILENT, then
                // SILENT. `wasError` is reset only by success, `OperationUnavailable` or
                // `cancel()`.
                this.errorManager(
                    result.error,
                    if (this.wasError) ErrorManager.NotificationLevel.SILENT
                    else ErrorManager.NotificationLevel.DEFAULT.also { this.wasError = true }
                )
            }
        }
        this.request = request
    }

    /**
     * The observer lives as long as the interactor and is closed in `close()`.
     */
    init {
        this.processActivityObserver =
            processManager.addProcessActivityObserver { this.updateProcessActivity(it) }
    }
}
