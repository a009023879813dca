/*
 * Fetches the EDO unit list for each fetchUnitList call, but only while the process is active, and
 * retries after failures. fetchUnitList stores the completion and marks the task active. The
 * request starts at once if the process is active; otherwise it starts when the process activity
 * observer reports true. A failed response schedules startRequest through runRepeat while the
 * process is active; going inactive closes that pending retry, and becoming active again restarts
 * the request. Only the first error of a fetch is shown at the default level, and cancel drops the
 * completion and closes both handles.
 */
package idpoint.impl_interactor.edo_document

import idpoint.domain.edo.EdoUnit
import idpoint.domain_interactor.edo_document.UnitListFetching
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class UnitListFetchingInteractor(
    private val edoRequestManager: EdoRequestManager,
    private val errorManager: ErrorManager,
    private val processManager: ProcessManager,
    private val runManager: RunManager
): UnitListFetching {
    override var isActive = false
        private set

    /**
     * Mirrors the last value from the process activity observer; it starts false, so nothing is
     * requested until the observer reports true.
     */
    private var isProcessActive = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((List<EdoUnit>) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    /**
     * Set by the first failed response of the current fetch; success, cancel and a new
     * fetchUnitList reset it.
     */
    private var wasError = false
    private val processActivityObserver: AutoCloseable

    init {
        processActivityObserver = processManager.addProcessActivityObserver {
            updateProcessActivity(it)
        }
    }

    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    /**
     * While no fetch is active, this only records the flag. Going inactive closes a pending retry
     * but leaves an in-flight request running. Going active calls startRequest, which does nothing
     * if a request is already in flight.
     */
    private fun updateProcessActivity(isActive: Boolean) {
        isProcessActive = isActive
        if (!this.isActive) return

        if (!isActive) {
            timeout?.close()
            timeout = null
            return
        }

        startRequest()
    }

    /**
     * Clearing request here makes the identity check in the response callback drop any response
     * that still arrives.
     */
    override fun cancel() {
        if (!isActive) return
        isActive = false
        taskCompletion = null
        wasError = false
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    /**
     * A second call while a request is in flight only replaces the completion: startRequest
     * returns early, and the pending result goes to the new completion.
     */
    override fun fetchUnitList(completion: (List<EdoUnit>) -> Unit) {
        isActive = true
        taskCompletion = completion
        wasError = false
        if (!isProcessActive) return
        startRequest()
    }

    private fun startRequest() {
        if (request != null) return
        timeout?.close()
        timeout = null
        // The lateinit local lets the callback compare its own handle with this.request, so
        // responses from closed or replaced requests are ignored.
        lateinit var request: AutoCloseable
        request = edoRequestManager.requests.persistents.fetchUnitList {
            runManager {
                if (request !== this.request) return@runManager
                this.request = null
                // State is cleared before the completion runs, so a completion that calls
                // fetchUnitList again starts a new fetch instead of having its callback wiped
                // afterwards.
                it.valueOrNull?.let {
                    isActive = false
                    val taskCompletion = taskCompletion
                    this.taskCompletion = null
                    wasError = false
                    taskCompletion?.invoke(it)
                    return@runManager
                }
                // A retry is scheduled only while the process is active; otherwise
                // updateProcessActivity restarts the request when activity returns.
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    timeout = runManager.runRepeat {
                        if (timeout !== this.timeout) return@runRepeat
                        this.timeout = null
                        startRequest()
                    }
                    this.timeout = timeout
                }
                // With three failures in a row, the first is reported at DEFAULT and the next two
                // at SILENT, until success, cancel or a new fetch resets wasError.
                val level = if (!wasError) {
                    wasError = true
                    ErrorManager.NotificationLevel.DEFAULT
                } else {
                    ErrorManager.NotificationLevel.SILENT
                }
                errorManager(it.errorOrNull, level)
            }
        }
        this.request = request
    }
}
