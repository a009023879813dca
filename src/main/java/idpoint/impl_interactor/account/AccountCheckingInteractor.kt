/*
 * Checks whether an account exists for a token and phone pair, and retries unrecognised failures
 * while the process is active. checkAccount stores the requisites on the gateway along with the
 * completion, then startRequest fetches the account. The fetch callback runs through runManager
 * and either ends the check or schedules a retry. The activity observer drops pending retries when
 * the process goes inactive and restarts the fetch when it becomes active again.
 */
package idpoint.impl_interactor.account

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.account.AccountChecking
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat

import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull

internal class AccountCheckingInteractor(
        val errorManager: ErrorManager,
        val persistenceManager: PersistenceManager,
        val processManager: ProcessManager,
        val providerManager: ProviderManager,
        val runManager: RunManager
) : AccountChecking {
    private var isProcessActive = false
    /**
     * There is one gateway per interactor. Its requisites act as the pending-check marker that
     * isActive reads, and close releases the gateway.
     */
    private val requestGateway = providerManager.provideSecureTransportedRequests()
    private var request: AutoCloseable? = null
    private var taskCompletion: ((Boolean) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    private var wasError = false

    private val activityChangeObserver = processManager.addProcessActivityObserver { updateProcessActivity(it) }

    override fun close() {
        super.close()
        requestGateway.close()
        activityChangeObserver.close()
    }

    /**
     * When no check is pending, activity changes are only recorded. Going inactive cancels a
     * scheduled retry but not an in-flight request.
     */
    private fun updateProcessActivity(active: Boolean) {
        isProcessActive = active
        if (!isActive) {
            return
        }
        if (!active) {
            timeout?.close()
            timeout = null
            return
        }
        startRequest()
    }

    override val isActive
        get() =
            requestGateway.requisites != null

    override fun cancel() {
        requestGateway.requisites = null
        taskCompletion = null
        wasError = false

        request?.close()
        request = null

        timeout?.close()
        timeout = null
    }

    /**
     * If a request is already in flight, startRequest returns at once. The earlier completion is
     * then replaced and never called, and the new one receives the result of the request already
     * in flight.
     */
    override fun checkAccount(requisites: IDPointTokenAndPhone, completion: (Boolean) -> Unit) {
        requestGateway.requisites = requisites
        taskCompletion = completion
        startRequest()
    }

    private fun startRequest() {
        if (request != null) {
            return
        }
        timeout?.close()
        timeout = null
        // A local handle shadows the field so the callback can compare itself with this.request.
        // After cancel or a newer request the two no longer match, and the callback returns
        // without touching any state.
        lateinit var request: AutoCloseable
        request = requestGateway.fetchAccount { result ->
            runManager {
                if (request != this.request) {
                    return@runManager
                }

                this.request = null
                when (result) {
                    is Result.Success -> {
                        persistenceManager.isAccountAvailable = true
                        requestGateway.requisites = null
                        wasError = false

                        // The field is cleared before the call, so a completion that calls
                        // checkAccount again keeps its new completion.
                        val taskCompletion = this.taskCompletion
                        this.taskCompletion = null

                        taskCompletion?.invoke(true)
                    }

                    is Result.Failure -> {
                        when (result.error) {
                            RequestError.AccountNotFound,
                            RequestError.WrongPhoneNumber -> {
                                persistenceManager.isAccountAvailable = false
                                requestGateway.requisites = null
                                wasError = false

                                val taskCompletion = this.taskCompletion
                                this.taskCompletion = null

                                taskCompletion?.invoke(false)
                                return@runManager
                            }
                            else -> {}
                        }

                        // If an earlier check already found the account, a failure here is
                        // reported as success and its error is passed on only silently.
                        if (persistenceManager.isAccountAvailable) {
                            requestGateway.requisites = null
                            wasError = false

                            val taskCompletion = this.taskCompletion
                            this.taskCompletion = null

                            taskCompletion?.invoke(true)

                            errorManager(result.error, ErrorManager.NotificationLevel.SILENT)
                            return@runManager
                        }

                        // Requisites and completion stay set, so the check remains active. While
                        // the process is inactive no retry is scheduled, and the next activation
                        // restarts the fetch.
                        if (isProcessActive) {
                            lateinit var timeout: AutoCloseable
                            timeout = runManager.runRepeat {
                                // The first firing clears this.timeout, so any later firing of
                                // this handle, or of one dropped by cancel, returns early.
                                if (timeout != this.timeout) {
                                    return@runRepeat
                                }
                                this.timeout = null
                                startRequest()
                            }
                            this.timeout = timeout
                        }

                        // Only the first error in a run of failures is shown at DEFAULT level.
                        // wasError resets on success, on a definitive answer and on cancel.
                        var level = ErrorManager.NotificationLevel.SILENT
                        if (!wasError) {
                            wasError = true
                            level = ErrorManager.NotificationLevel.DEFAULT
                        }

                        errorManager(result.errorOrNull, level)
                    }
                }
            }
        }

        this.request = request
    }
}
