/*
 * Fetches the list of agreement guides, stores it in persistenceManager.userGuides and hands it to
 * the caller, retrying after failures while the process is active. fetchGuides marks a task
 * active, and startRequest sends only while isProcessActive is true; otherwise the task waits
 * until the process observer reports activity. A failed response schedules a retry through
 * runRepeat if the process is still active, and the process going inactive closes that pending
 * retry. request, timeout and taskCompletion are shared by these paths and are touched inside
 * runManager callbacks. wasError makes only the first failure of a task audible, unless
 * isSilentErrorHandling is set.
 */
package idpoint.impl_interactor.account_guide

import idpoint.domain.idpoint.IDPointGuide
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.account_guide.AccountGuidesFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

public class AccountGuidesFetchingInteractor(
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : AccountGuidesFetching {
    /**
     * True from fetchGuides until success or cancel(); failures alone never clear it, so retries
     * keep the task alive.
     */
    override var isActive: Boolean = false
        private set
    private var isProcessActive = false
    override var isSilentErrorHandling = false
    private var request: AutoCloseable? = null
    private var taskCompletion: ((List<IDPointGuide>) -> Unit)? = null
    private var timeout: AutoCloseable? = null
    /**
     * Set by the first failure of a task and reset by success, cancel() and fetchGuides, so error
     * notification happens at most once per task.
     */
    private var wasError = false
    private val requestGateway = providerManager.provideSecureTransportedRequests()

    init {
        requestGateway.requisites = IDPointTokenAndPhone("", "")
    }

    /**
     * Declared after init, so the requisites are already set whenever this observer first calls
     * setProcessActive.
     */
    private val processActivityObserver = processManager.addProcessActivityObserver(::setProcessActive)

    override fun close() {
        super.close()
        processActivityObserver.close()
        requestGateway.close()
    }

    private fun setProcessActive(value: Boolean) {
        isProcessActive = value
        if (!isActive) {
            return
        }
        // An in-flight request is left running when the process goes inactive; only the retry
        // timer is closed. If that request then fails, no retry is scheduled because
        // isProcessActive is false, and the next true value calls startRequest again since request
        // is null.
        if (isProcessActive) {
            startRequest()
        } else {
            timeout?.close()
            timeout = null
        }
    }




    override fun cancel() {
        if (!isActive) {
            return
        }
        isActive = false
        request?.close()
        request = null
        timeout?.close()
        timeout = null
        taskCompletion = null
        wasError = false
    }

    override fun fetchGuides(completion: (List<IDPointGuide>) -> Unit) {
        // Precondition: no task may be pending; callers cancel or await completion first. The
        // assert is checked only when JVM assertions are enabled.
        assert(!isActive)
        isActive = true
        taskCompletion = completion
        wasError = false
        if (isProcessActive) {
            startRequest()
        }
    }

    private fun startRequest() {
        assert(isActive)
        // Guards against a second send when the process flips to active while a request is still
        // pending.
        if (request != null) {
            return
        }
        timeout?.close()
        timeout = null
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.fetchAgreementList { serverGuidesResult ->
            runManager {
                // Ignore the result of a request that was cancelled or replaced
                if (request !== this@AccountGuidesFetchingInteractor.request) {
                    return@runManager
                }
                this@AccountGuidesFetchingInteractor.request = null
                serverGuidesResult.valueOrNull?.let { guides ->
                    val completion = taskCompletion
                    isActive = false
                    wasError = false
                    taskCompletion = null
                    persistenceManager.userGuides = guides
                    completion?.invoke(guides)
                    return@runManager
                }
                if (isProcessActive) {
                    lateinit var timeout: AutoCloseable
                    // The scheduled callback restarts the fetch only if its handle is still the
                    // stored one; cancel() or a process deactivation clears the field and thereby
                    // voids it.
                    timeout = runManager.runRepeat {
                        // Ignore a retry that was cancelled or replaced
                        if (timeout !== this@AccountGuidesFetchingInteractor.timeout) {
                            return@runRepeat
                        }
                        this@AccountGuidesFetchingInteractor.timeout = null
                        startRequest()
                    }
                    this@AccountGuidesFetchingInteractor.timeout = timeout
                }
                var errorNotificationLevel = ErrorManager.NotificationLevel.SILENT
                // Example: the first failure with isSilentErrorHandling false reports at DEFAULT;
                // a second consecutive failure in the same task reports at SILENT because wasError
                // is already true.
                if (!wasError) {
                    wasError = true
                    if (!isSilentErrorHandling) {
                        errorNotificationLevel = ErrorManager.NotificationLevel.DEFAULT
                    }
                }
                errorManager(serverGuidesResult.errorOrNull, errorNotificationLevel)
            }
        }
        this.request = request
    }
}
