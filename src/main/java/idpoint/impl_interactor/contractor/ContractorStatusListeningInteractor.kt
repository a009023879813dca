/*
 * Keeps refreshing one contractor's full record while listening is on and the process is active,
 * and passes each new dated status to a handler. Each response stores the record and then, through
 * `runManager`, schedules the next fetch with `runRefresh`, but only while the process is active.
 * A process-activity observer closes the pending timer when the process becomes inactive and
 * starts a request when it becomes active again. Failures are reported at default level once, then
 * silently until a status arrives again. `listenStatus` must only be called while inactive, and
 * `cancel` returns the object to that state.
 */
package idpoint.impl_interactor.contractor

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain_interactor.contractor.ContractorStatusListening
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRefresh

import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class ContractorStatusListeningInteractor(
    val contractorId: String,
    val edoRequestManager: EdoRequestManager,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val runManager: RunManager,
    val storageManager: StorageManager
) : ContractorStatusListening {

    /**
     * Registered at construction so the process state is known before listening starts; it is
     * released in `close`.
     */
    private val processActivityObserver = processManager.addProcessActivityObserver {
        updateProcessActivity(it)
    }

    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    private var isProcessActive = false
    private fun updateProcessActivity(isActive: Boolean) {
        // Recorded even while not listening, so `listenStatus` can decide whether to start at
        // once.
        isProcessActive = isActive
        if (!this.isActive) return
        // Going inactive only drops the timer; an in-flight request still completes, but its
        // callback will not schedule another refresh.
        if (!isActive) {
            timeout?.close()
            timeout = null
            return
        }
        startRequest()
    }


    override var isActive = false
        private set
    private var taskHandler : (( EdoContractorDatedStatus )->Unit)? = null
    /**
     * True once a failure has been reported at default level; later failures stay silent until a
     * status arrives.
     */
    private var wasError = false

    override fun cancel() {
        isActive = false
        // cancel request
        taskHandler = null
        wasError = false
        cancelRequest()
    }

    override fun listenStatus(statusChangedHandler: (EdoContractorDatedStatus) -> Unit) {
        // Precondition: a second `listenStatus` call without `cancel` in between violates it.
        assert(!isActive)
        isActive = true

        // request
        taskHandler = statusChangedHandler
        wasError = false
        if (!isProcessActive) return
        startRequest()
    }

    override fun forceListeningStatus() {
        if (!isActive) return
        // Drops both the pending request and the timer, so a fresh fetch starts now instead of
        // waiting for the next refresh.
        cancelRequest()
        wasError = false
        if (!isProcessActive) return
        startRequest()
    }

    private var request: AutoCloseable? = null
    private var timeout: AutoCloseable? = null

    private fun startRequest() {
        assert(isActive)
        // Only one request at a time; the pending timer is closed because this request will
        // schedule its own.
        if (request != null) return
        timeout?.close()
        timeout = null
        lateinit var self: AutoCloseable
        self = edoRequestManager().persistents
            .fetchContractorFull(contractorId) completion@{ result ->
                var status : EdoContractorDatedStatus? = null
                // Storing happens before the stale check below, so even an ignored response still
                // updates stored data.
                result.valueOrNull?.let { (id, value) ->
                    status = value.datedStatus
                    storageManager.store {
                        it.updateContractor(id, value)
                    }
                }
                runManager {
                    if (self !== request) return@runManager
                    request = null
                    // refresh
                    if (isProcessActive) {
                        // Timers are cleared before every request starts, so at most one refresh
                        // is pending.
                        assert(timeout == null)
                        lateinit var timer: AutoCloseable
                        timer = runManager.runRefresh {
                            // A closed or replaced timer has no effect, in the same way as the
                            // request check.
                            if (timer !== timeout) return@runRefresh
                            timeout = null
                            startRequest()
                        }
                        timeout = timer
                    }
                    // call completion with result
                    status?.let {
                        wasError = false
                        taskHandler?.let { f -> f(it) };
                        return@runManager
                    }
                    // Example: the first failure after a success is reported at default level, and
                    // the second and third are silent.
                    var notificationLevel = ErrorManager.NotificationLevel.SILENT
                    if (!wasError) {
                        wasError = true;
                        notificationLevel = ErrorManager.NotificationLevel.DEFAULT
                    }
                    errorManager(result.errorOrNull, notificationLevel = notificationLevel)
                }
            }
        request = self
    }

    private fun cancelRequest() {
        // Clearing the handles makes any late callback fail its identity check.
        request?.let { it.close() }
        request = null
        timeout?.let { it.close() }
        timeout = null
    }
}
