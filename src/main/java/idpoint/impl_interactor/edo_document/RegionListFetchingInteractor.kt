/*
 * Fetches the EDO region list once per call, sending requests only while the process is active and
 * retrying failures until success or cancel. A process activity observer registered at
 * construction feeds updateProcessActivity. When the process goes inactive, a pending retry timer
 * is closed; when it becomes active, the request starts. A failed request schedules a runRepeat
 * retry only while the process is active; otherwise the next activation restarts it. Stale
 * callbacks are dropped by comparing their handle with the request and timeout fields.
 */
package idpoint.impl_interactor.edo_document

import idpoint.domain.edo.EdoRegion
import idpoint.domain_interactor.edo_document.RegionListFetching
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class RegionListFetchingInteractor(
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val processManager: ProcessManager,
    private val runManager: RunManager,
) : RegionListFetching {

    private val processActivityObserver: AutoCloseable

    override var isActive: Boolean = false
        private set
    private var isProcessActive: Boolean = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((List<EdoRegion>) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    /**
     * Set after the first failure in a run and cleared on success, cancel or a new fetch.
     */
    private var wasError: Boolean = false

    init {
        processActivityObserver = processManager.addProcessActivityObserver { active ->
            updateProcessActivity(active)
        }
    }

    override fun close() {
        super.close()
        // Unregisters the process observer after the inherited close logic.
        processActivityObserver.close()
    }

    private fun updateProcessActivity(active: Boolean) {
        isProcessActive = active
        // With no task running, only the flag is recorded; a later fetchRegionList reads it.
        if (!isActive) return
        if (!active) {
            // A request already in flight keeps running; only the retry timer stops, and that
            // request's result can still complete the task.
            timeout?.close()
            timeout = null
        } else {
            startRequest()
        }
    }

    override fun cancel() {
        // The early return makes repeated cancel calls harmless.
        if (!isActive) return
        isActive = false
        taskCompletion = null
        wasError = false
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    override fun fetchRegionList(completion: (List<EdoRegion>) -> Unit) {
        assert(!isActive)
        isActive = true
        taskCompletion = completion
        wasError = false
        // While the process is inactive the task waits; updateProcessActivity starts the request
        // on activation.
        if (!isProcessActive) return
        startRequest()
    }

    private fun startRequest() {
        assert(isActive)
        // At most one request runs at a time, so an activation during an in-flight request does
        // nothing further.
        if (request != null) return
        // A pending retry is replaced by this immediate request.
        timeout?.close()
        timeout = null

        lateinit var request: AutoCloseable
        request = edoRequestManager.requests.persistents.fetchRegionList { result ->
            runManager {
                // Ignore results of requests that were cancelled or superseded
                if (request !== this.request) {
                    return@runManager
                }
                this.request = null
                val regions = result.valueOrNull
                if (regions != null) {
                    isActive = false
                    val completion = taskCompletion
                    taskCompletion = null
                    wasError = false
                    completion?.invoke(regions)
                } else {
                    // While inactive no retry is scheduled; the next activation restarts the
                    // request.
                    if (isProcessActive) {
                        assert(this.timeout == null)
                        lateinit var timeout: AutoCloseable
                        timeout = runManager.runRepeat {
                            if (timeout !== this.timeout) {
                                return@runRepeat
                            }
                            this.timeout = null
                            startRequest()
                        }
                        this.timeout = timeout
                    }
                    // Only the first error in a row is shown to the user
                    val level = if (wasError) {
                        ErrorManager.NotificationLevel.SILENT
                    } else {
                        wasError = true
                        ErrorManager.NotificationLevel.DEFAULT
                    }
                    // Example: three failures in a row notify at DEFAULT, SILENT and SILENT, and
                    // only a success, cancel or new fetch makes the next failure DEFAULT again.
                    errorManager(result.errorOrNull, level)
                }
            }
        }
        this.request = request
    }
}
