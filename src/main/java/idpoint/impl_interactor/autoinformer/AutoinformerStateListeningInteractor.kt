/*
 * Polls the autoinformer call state for a dispatcher target while listening is on and the process
 * is active. listenState stores the handler and, if the process is active, calls doRequest. Each
 * reply arrives through runManager and schedules a refresh via runRefresh, whose expiry calls
 * doRequest again, so a request and a timeout alternate. A process-activity observer pauses
 * polling by closing the pending timeout when the process goes inactive, and resumes it when the
 * process becomes active. Callbacks compare the request and timeout handles by identity, so
 * replaced or cleared ones are ignored.
 */
package idpoint.impl_interactor.autoinformer

import idpoint.domain.idpoint.IDPointDispatcherCallInfo
import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.autoinformer.AutoinformerStateListening
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProcessManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import idpoint.domain_manager.runRefresh
import iit.trustlib.kotlin.Result

/**
 * Слушатель состояния автоинформатора.
 *
 * @property dispatcherTarget цель соединения.
 * @property errorManager менеджер ошибок.
 * @property processManager менеджер работы процесса.
 * @property providerManager поставщик служб.
 * @property runManager исполнитель в главной очереди.
 */
internal class AutoinformerStateListeningInteractor(
    val dispatcherTarget: IDPointDispatcherTarget,
    val errorManager: ErrorManager,
    val processManager: ProcessManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
): AutoinformerStateListening {

    /**
     * Признак активности запросов.
     */
    override var isActive: Boolean = false
        /**
         * Set only inside this class: listenState turns it on and cancel turns it off.
         */
        private set

    /**
     * Признак активности процесса.
     */
    private var isProcessActive: Boolean = false

    /**
     * Обработчик изменения состояния.
     */
    private var stateChangedHandler: ((IDPointDispatcherCallInfo?) -> Unit)? = null

    /**
     * Запрос состояния.
     */
    private var request: AutoCloseable? = null

    /**
     * Таймаут перезапроса состояния.
     */
    private var timeout: AutoCloseable? = null

    /**
     * Обслуживает запросы к шлюзу.
     */
    private val requestGateway: SecureTransportedRequestGateway

    /**
     * Наблюдатель активности процесса.
     */
    private val processActivityObserver: AutoCloseable

    /**
     * The gateway is assigned before the observer is registered, because an observer call can
     * reach doRequest, which uses the gateway.
     */
    init {
        requestGateway = when (dispatcherTarget) {
            is IDPointDispatcherTarget.Phone -> providerManager
                .provideSecureTransportedRequests()
                .apply { requisites = IDPointTokenAndPhone(token = "", phone = "") }
            is IDPointDispatcherTarget.Registration -> providerManager
                .provideCryptographyRegistration()
        }
        processActivityObserver = processManager.addProcessActivityObserver(::updateProcessActivity)
    }

    /** @see AutoCloseable.close */
    override fun close() {
        super.close()
        requestGateway.close()
        processActivityObserver.close()
    }

    /**
     * Устанавливает актуальность процесса.
     */
    private fun updateProcessActivity(value: Boolean) {
        // The flag is stored even when not listening, so a later listenState knows whether to
        // start at once. On deactivation only the timeout is dropped: an in-flight request may
        // finish, and its reply then skips doTimeout. On activation doRequest resumes polling, and
        // it does nothing if a request is already pending.
        isProcessActive = value
        if (!isActive) return
        if (!value) {
            timeout?.close()
            timeout = null
            return
        }
        doRequest()
    }

    /** @see AutoinformerStateListening.cancel */
    override fun cancel() {
        // Clearing the handler and both handles makes pending callbacks fail their identity
        // checks. With isActive false, updateProcessActivity does nothing until the next
        // listenState.
        isActive = false
        stateChangedHandler = null
        request?.close()
        request = null
        timeout?.close()
        timeout = null
    }

    /** @see AutoinformerStateListening.listenState */
    override fun listenState(stateChangedHandler: (IDPointDispatcherCallInfo?) -> Unit) {
        // Must not be called again without cancel in between; with assertions off, a second call
        // just replaces the handler.
        assert(!isActive)
        isActive = true
        this.stateChangedHandler = stateChangedHandler
        // With the process inactive, the first request waits for updateProcessActivity(true).
        if (!isProcessActive) return
        doRequest()
    }

    /** @see AutoinformerStateListening.forceListeningState */
    override fun forceListeningState() {
        // Drops the pending request so that doRequest passes its request != null guard and sends a
        // fresh one at once; the dropped request's reply is then ignored.
        if (!isActive) return
        request?.close()
        request = null
        doRequest()
    }

    /**
     * Начинает запрос состояния.
     */
    private fun doRequest() {
        assert(isActive)
        // Keeps at most one request pending, and that request schedules the next refresh itself.
        // Any waiting timeout is cancelled because this request takes its place.
        if (request != null) return
        timeout?.close()
        timeout = null
        when (val target = dispatcherTarget) {
            is IDPointDispatcherTarget.Phone -> doRequestForPhone(phoneNumber = target.phoneNumber)
            is IDPointDispatcherTarget.Registration -> doRequestForRegistration(
                sessionIdentifier = target.sessionIdentifier
            )
        }
    }

    private fun doRequestForPhone(phoneNumber: String) {
        // The lateinit local lets the callback compare against the handle that this fetch call
        // returns.
        lateinit var request: AutoCloseable
        request = requestGateway.persistents
            .fetchAutoinformerCallState(phoneNumber = phoneNumber) { result ->
                runManager {
                    // Discards replies whose request was replaced by forceListeningState or
                    // cleared by cancel.
                    if (!(request === this.request)) return@runManager
                    this.request = null
                    // The next poll is scheduled before the handler runs, after failures as well
                    // as successes, but only while the process is active. Otherwise polling waits
                    // for updateProcessActivity(true).
                    if (isProcessActive) {
                        doTimeout()
                    }
                    when (result) {
                        is Result.Success -> stateChangedHandler?.invoke(result.value)
                        is Result.Failure -> {
                            // OperationUnavailable reaches the handler as a null state; any other
                            // error goes silently to errorManager, and the handler is not called.
                            if (result.error == RequestError.OperationUnavailable) {
                                stateChangedHandler?.invoke(null)
                            } else {
                                errorManager(
                                    error = result.error,
                                    notificationLevel = ErrorManager.NotificationLevel.SILENT
                                )
                            }
                        }
                    }
                }
            }
            .also { this.request = it }
    }

    /**
     * Registration variant of doRequestForPhone: it handles replies the same way but is keyed by
     * the session identifier.
     */
    private fun doRequestForRegistration(sessionIdentifier: ByteArray) {
        lateinit var request: AutoCloseable
        request = requestGateway.persistents
            .fetchRegistrationAutoinformerCallState(registrationSessionHandle = sessionIdentifier) { result ->
                runManager {
                    if (!(request === this.request)) return@runManager
                    this.request = null
                    if (isProcessActive) {
                        doTimeout()
                    }
                    when (result) {
                        is Result.Success -> stateChangedHandler?.invoke(result.value)
                        is Result.Failure -> {
                            if (result.error == RequestError.OperationUnavailable) {
                                stateChangedHandler?.invoke(null)
                            } else {
                                errorManager(
                                    error = result.error,
                                    notificationLevel = ErrorManager.NotificationLevel.SILENT
                                )
                            }
                        }
                    }
                }
            }
            .also { this.request = it }
    }

    /**
     * Начинает таймаут перезапроса состояния.
     */
    private fun doTimeout() {
        lateinit var timeout: AutoCloseable
        timeout = runManager.runRefresh {
            // Acts only if this timeout is still the current one, since cancel, doRequest and
            // process deactivation clear or replace it. On expiry it calls doRequest, which closes
            // the request–timeout loop.
            if (!(timeout === this.timeout)) return@runRefresh
            this.timeout = null
            doRequest()
        }.also { this.timeout = it }
    }

}
