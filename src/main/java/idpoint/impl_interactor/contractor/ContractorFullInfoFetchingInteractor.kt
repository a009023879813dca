/*
 * Fetches one contractor's full info and keeps retrying failed fetches while the process is
 * active. fetchFullInfo stores a completion, and it starts the request only if the process
 * observer reports activity. Later activity changes either restart the request or drop the pending
 * retry. Each result is first written to storage and then handled on runManager, where callbacks
 * from stale requests are dropped. A success passes the info to the completion once; a failure
 * schedules a retry and reports the error, with notification only the first time.
 */
package idpoint.impl_interactor.contractor

import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain_interactor.contractor.ContractorFullInfoFetching
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class ContractorFullInfoFetchingInteractor(
    val contractorId: String,
    val edoRequestManager: EdoRequestManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val runManager: RunManager,
    val storageManager: StorageManager
) : ContractorFullInfoFetching {

    override var isSilentErrorHandling = false

    private var isProcessActive = false

        /**
         * Runs on every process activity change and does nothing unless a fetch is pending.
         * Becoming active starts the request, which is ignored if one is already running. Becoming
         * inactive closes only the retry timer and leaves a running request alone.
         */
        private set(newState) {
            field = newState

            if (!isActive) {
                return
            }

            when (newState) {
                true -> startRequest()
                else -> timeout?.close().also { timeout = null }
            }
        }

    override var isActive = false

        private set

    private var taskCompletion: ((EdoContractorWithFullInfo) -> Unit)? = null
    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null
    /**
     * Set by the first failure so that failed retries of the same fetch report silently; each new
     * fetch, success and cancel reset it.
     */
    private var wasError = false

    /**
     * Registered at construction and removed only by close; cancel leaves it registered.
     */
    private val processActivityObserver = processManager
        .addProcessActivityObserver(::updateProcessActivity)

    override fun close() {
        super.close()
        processActivityObserver.close()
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

    override fun fetchFullInfo(completion: (EdoContractorWithFullInfo) -> Unit) {
        isActive = true
        taskCompletion = completion
        wasError = false

        if (isProcessActive) {
            startRequest()
        }
    }

    private fun startRequest() {
        // Keeps at most one request in flight, so a second start while one runs does nothing.
        if (request != null) {
            return
        }

        timeout?.close()
        timeout = null

        // The callback captures this local and compares it with the field to tell whether it still
        // belongs to the current request.
        lateinit var request: AutoCloseable

        request = edoRequestManager().persistents.fetchContractorFull(contractorId) { result ->

            result.valueOrNull?.let { (contractorId, contractorInfo) ->

                storageManager {
                    // Storage gets any fetched value even when the callback later turns out to be
                    // stale.
                    it.updateContractor(contractorId, contractorInfo)
                }
            }

            runManager now@{

                if (request !== this.request) {
                    // the request was cancelled or replaced meanwhile
                    return@now
                }

                this.request = null

                result.valueOrNull?.let { contractorWithFullInfo ->

                    isActive = false
                    wasError = false

                    // The completion is taken out of the field before it is called, so the same
                    // result cannot call it twice.
                    taskCompletion?.also { taskCompletion = null }
                        ?.also { completion -> completion(contractorWithFullInfo) }

                    return@now
                }

                // Retries only while the process is active; otherwise the fetch waits for the
                // activity setter to restart it.
                if (isProcessActive) {

                    lateinit var timeout: AutoCloseable

                    timeout = runManager.runRepeat {
                        if (timeout !== this.timeout) {
                            // the retry was cancelled or replaced meanwhile
                            return@runRepeat
                        }

                        this.timeout = null
                        startRequest()
                    }

                    this.timeout = timeout
                }

                // Example: a first failure with isSilentErrorHandling false gives DEFAULT; the
                // retry's failure finds wasError true and gives SILENT.
                val notificationLevel = when {
                    wasError -> ErrorManager.NotificationLevel.SILENT
                    isSilentErrorHandling -> ErrorManager.NotificationLevel.SILENT
                    else -> ErrorManager.NotificationLevel.DEFAULT
                }

                wasError = true

                errorManager(result.errorOrNull, notificationLevel)
            }
        }

        this.request = request
    }

    private fun updateProcessActivity(isProcessActive: Boolean) {
        this.isProcessActive = isProcessActive
    }
}
