/*
 * Sends the transport TLS certificate reissue request to the server, holds it back while the
 * process is inactive, and retries after failures. launchIssue stores the completion and sends the
 * request only if the process is active. Otherwise updateProcessActivity, which is subscribed to
 * processManager in init, sends it once the process becomes active. The request callback saves any
 * returned workflow to storage, then, inside runManager, either ends the launch or schedules a
 * repeat through runRepeat and reports the error. cancel drops the completion, the request and the
 * retry, and close also ends the activity subscription.
 */
package idpoint.impl_interactor.account_certificate

import idpoint.domain.idpoint.IDPointWorkflowWithUnion
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.account_certificate.CertificateIssueLaunching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.resetWorkflowsLists
import idpoint.domain_manager.runRepeat
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.valueOrNull

class TransportCertificateReissueLaunchSendingInteractor(
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val processManager: ProcessManager,
    val requestManager: RequestManager,
    val runManager: RunManager,
    val storageManager: StorageManager,
) : CertificateIssueLaunching {

    /**
     * Besides the inherited close, stops receiving activity changes from processManager.
     */
    override fun close() {
        super.close()
        processActivityObserver.close()
    }

    override var isActive: Boolean = false
        private set
    /**
     * Held only while a launch is active; each outcome copies it to a local and clears it before
     * invoking it.
     */
    private var taskCompletion: ((task: IDPointWorkflowWithUnion?) -> Unit)? = null
    /**
     * Whether this launch has already reported an error: the first failure notifies at DEFAULT
     * level and later retries at SILENT, until a new launch, cancel or completion resets it.
     */
    private var wasError: Boolean = false

    /**
     * A callback that still arrives for the closed request or timeout is ignored, because its
     * handle no longer matches the field.
     */
    override fun cancel() {
        isActive = false
        taskCompletion = null
        wasError = false

        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    override fun launchIssue(completion: (task: IDPointWorkflowWithUnion?) -> Unit) {
        // Only one launch at a time; cancel it or wait for its completion before launching again.
        assert(!isActive)
        isActive = true
        taskCompletion = completion
        wasError = false

        // The launch stays active, and updateProcessActivity(true) sends the request later.
        if (!isProcessActive) {
            // Пока приложение находится в состоянии неактивности, запрос не выполняем.
            return
        }
        startRequest()
    }

    // process activity

    private var isProcessActive: Boolean = false
    /**
     * Registration handle created in init and closed in close.
     */
    private val processActivityObserver: AutoCloseable

    /**
     * The flag is always recorded. When the process goes inactive, only the pending retry is
     * dropped, and a request already in flight keeps running and is still handled. When it becomes
     * active, the request is (re)started, which is a no-op if one is in flight.
     */
    private fun updateProcessActivity(active: Boolean) {
        isProcessActive = active

        if (!isActive)
            return

        if (!active) {
            timeout?.close()
            timeout = null
            return
        }

        startRequest()
    }

    /**
     * Kotlin runs initialisers in declaration order, so isProcessActive is already initialised
     * here, and a value set by a callback during registration is not overwritten.
     */
    init {
        processActivityObserver = processManager.addProcessActivityObserver(::updateProcessActivity)
    }

    // request

    private var request: AutoCloseable? = null
    /**
     * Non-null only between a failure while the process is active and the moment the retry fires
     * or is closed.
     */
    private var timeout: AutoCloseable? = null

    /**
     * Requires an active launch; keeps at most one request in flight and replaces any pending
     * retry with a fresh send.
     */
    private fun startRequest() {
        assert(isActive)

        if (request != null)
            return

        timeout?.close()
        timeout = null

        // lateinit lets the callback compare against its own handle; only the handle stored in
        // request counts as current.
        lateinit var pendingRequest: AutoCloseable
        pendingRequest = requestManager().persistents.sendAccountTLSCertificateReissuingBegin {
            // This runs before the current-request check, so a returned workflow is stored even if
            // the launch was cancelled meanwhile. The task's handle and mainInfo are saved with
            // secret as union, and the union list life is reset only when secret is non-null.
            it.valueOrNull?.let { (task, secret) ->
                storageManager { sgw ->
                    sgw.updateWorkflow(
                        workflowHandle = task.handle,
                        mainInfo = task.mainInfo,
                        union = secret,
                    )

                    secret?.let { sgw.resetUnionWorkflowListLife(it.handle) }
                }
            }

            runManager {
                if (pendingRequest !== request)
                    // Запрос либо ещё не был создан,
                    // либо отменён.
                    return@runManager

                // Cleared first, so that the retry's startRequest is not stopped by its request !=
                // null guard.
                request = null

                when (it) {
                    is Result.Success -> {
                        // With the local copy, the completion runs after the interactor is idle
                        // again and may call launchIssue without tripping its assert.
                        val taskCompletion = taskCompletion
                        isActive = false
                        this@TransportCertificateReissueLaunchSendingInteractor.taskCompletion = null
                        wasError = false

                        // On success, reissuing is marked unavailable and the workflow lists are
                        // reset before the workflow is handed over.
                        persistenceManager.isTLSCertificateReissuingAvailable = false
                        persistenceManager.resetWorkflowsLists()

                        taskCompletion?.invoke(it.value)
                    }
                    is Result.Failure -> {
                        // This error ends the launch with a null task and marks reissuing
                        // unavailable, without resetting lists or reporting the error.
                        if (it.error == RequestError.OperationUnavailable) {
                            val taskCompletion = taskCompletion
                            isActive = false
                            this@TransportCertificateReissueLaunchSendingInteractor.taskCompletion = null
                            wasError = false

                            persistenceManager.isTLSCertificateReissuingAvailable = false

                            taskCompletion?.invoke(null)
                        }
                        else {
                            // Any other failure keeps the launch active. If the process is
                            // inactive, no retry is scheduled here, and
                            // updateProcessActivity(true) restarts the request.
                            if (isProcessActive) {
                                // Повторить выполнение запроса позже.

                                assert(timeout == null)
                                lateinit var pendingTimeout: AutoCloseable

                                // The repeat checks its own handle, so one closed by cancel or by
                                // inactivity does not start a request.
                                pendingTimeout = runManager.runRepeat(
                                    task = {
                                        if (pendingTimeout !== timeout)
                                            // Таймаут либо ещё не был создан,
                                            // либо отменён.
                                            return@runRepeat

                                        timeout = null

                                        startRequest()
                                    },
                                )

                                timeout = pendingTimeout
                            }
                            // Reported whether or not a retry was scheduled.
                            errorManager(
                                it.error,
                                notificationLevel = if (!wasError) {
                                    wasError = true
                                    ErrorManager.NotificationLevel.DEFAULT
                                }
                                else
                                    ErrorManager.NotificationLevel.SILENT,
                            )
                        }
                    }
                }
            }
        }
        // Only from this assignment on does the callback accept this request as current.
        request = pendingRequest
    }
}
