/*
 * Runs one contractor-list query at a time for friend contractors and only sends it while the
 * process is active. fetchContractors stores the keyword, offset, limit and completion, and the
 * process-activity observer starts the request when the process becomes active. On success the
 * task state is cleared and the completion gets the list and an end-of-list flag. On failure a
 * retry is scheduled through runRepeat while the process is active, and the error is reported.
 * Identity checks against the stored request and timeout handles drop callbacks from handles that
 * were replaced or closed.
 */
package idpoint.impl_interactor.contractor

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain_interactor.contractor.ContractorsFetching
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.LifecycleManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class ContractorsFetchingInteractor(
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val lifecycleManager: LifecycleManager,
    private val processManager: ProcessManager,
    private val runManager: RunManager,
): ContractorsFetching {

    /**
     * True from fetchContractors until a success or cancel; failures leave it true so that retries
     * continue.
     */
    override var isActive: Boolean = false
        private set

    override var isSilentErrorHandling = false

    /**
     * Registered at construction and closed in close(); its callback is the only path that resumes
     * a task that was held back by an inactive process.
     */
    private val processActivityObserver = processManager.addProcessActivityObserver { isProcessActive ->
        this.updateProcessActivity(isProcessActive)
    }

    override fun close() {
        super.close()

        this.processActivityObserver.close()
    }

    /**
     * These hold the arguments of the latest fetchContractors, so every retry sends the same
     * query.
     */
    private var taskKeyword: String? = null
    private var taskOffset: Int = 0
    private var taskLimit: Int = 0
    private var taskCompletion: ((ContractorsFetching.Result) -> Unit)? = null

    private var isProcessActive = false

    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null

    /**
     * Set by the first failure of a task so that later failures of the same task are reported
     * silently; reset by a new fetch, a success or cancel.
     */
    private var wasError = false




    /**
     * Does nothing if no task is active; otherwise it clears the task and closes both handles, so
     * their late callbacks fail the identity checks.
     */
    override fun cancel() {
        if (!this.isActive) return

        this.isActive = false

        this.taskKeyword = null
        this.taskOffset = 0
        this.taskLimit = 0
        this.taskCompletion = null

        this.wasError = false

        this.request?.close()
        this.request = null

        this.timeout?.close()
        this.timeout = null
    }

    override fun fetchContractors(
        keyword: String?,
        offset: Int,
        limit: Int,
        completion: (ContractorsFetching.Result) -> Unit,
    ) {
        this.isActive = true

        // startRequest returns early while a request is stored, so the old one must be closed and
        // cleared here for the new arguments to be sent.
        this.request?.close()
        this.request = null

        this.taskKeyword = keyword
        this.taskOffset = offset
        this.taskLimit = limit
        this.taskCompletion = completion

        this.wasError = false

        // While the process is inactive the task only waits; updateProcessActivity(true) starts it
        // later.
        if (this.isProcessActive) {
            this.startRequest()
        }
    }

    private fun updateProcessActivity(isProcessActive: Boolean) {
        this.isProcessActive = isProcessActive

        if (!this.isActive) return

        // Going inactive cancels only the pending retry; a request already in flight is left to
        // finish.
        if (!isProcessActive) {
            this.timeout?.close()
            this.timeout = null

            return
        }

        this.startRequest()
    }

    private fun startRequest() {
        // Prevents a second concurrent request; an in-flight request keeps its own arguments.
        if (this.request != null) return

        this.timeout?.close()
        this.timeout = null

        lateinit var request: AutoCloseable

        request = this.edoRequestManager.requests.persistents.fetchContractorList(
            category = EdoContractorCategory.FRIEND,
            keyword = this.taskKeyword,
            onlyActive = true,
            accountId = this.lifecycleManager.edoAccountId,
            listOffset = this.taskOffset,
            listSize = this.taskLimit,
        ) { result ->
            this.runManager {
                // Ignores results from requests that were cancelled or replaced by a newer fetch.
                if (request != this.request) return@runManager

                this.request = null

                val contractors = result.valueOrNull

                // On success, with taskLimit 20, a page of 7 gives isEndReached true and a page of
                // 20 gives false, even if nothing remains.
                if (contractors != null) {
                    // Fewer items than requested means the list is exhausted
                    val isEndReached = contractors.first.size < this.taskLimit

                    // Captured before the reset nulls taskCompletion, and called after it so that
                    // the completion can start a new fetch without that state being wiped.
                    val completion = this.taskCompletion

                    this.isActive = false
                    this.taskKeyword = null
                    this.taskOffset = 0
                    this.taskLimit = 0
                    this.taskCompletion = null

                    this.wasError = false

                    completion?.invoke(ContractorsFetching.Result(
                        contractors.first,
                        isEndReached,
                    ))

                    return@runManager
                }

                // Retries only while the process is active; otherwise the next activation restarts
                // the request.
                if (this.isProcessActive) {
                    lateinit var timeout: AutoCloseable

                    timeout = this.runManager.runRepeat {
                        // A timeout that was closed or replaced does not restart the request.
                        if (timeout != this.timeout) return@runRepeat

                        this.timeout = null
                        this.startRequest()
                    }

                    this.timeout = timeout
                }

                // Notification supply

                val notificationLevel =
                    if (!this.wasError) {
                        this.wasError = true

                        if (!this.isSilentErrorHandling) {
                            ErrorManager.NotificationLevel.DEFAULT
                        } else ErrorManager.NotificationLevel.SILENT
                    }
                    else ErrorManager.NotificationLevel.SILENT

                this.errorManager(result.errorOrNull, notificationLevel)
            }
        }

        // Stored after the call returns; the callback compares against this field to recognise its
        // own request.
        this.request = request
    }
}
