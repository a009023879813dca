/*
 * Runs the account-check step of authorization as a small state machine. beginAccountChecking
 * stores the requisites and completion, then loadAccount asks AccountChecking whether the account
 * exists. If it does, sendSystemInfo forwards system data and the flow pauses at the
 * push-notification substep. Progress is reported through updateSubstep, and final outcomes go
 * once to the stored completion. Paused states wait for the caller: skipEnablePushNotifications
 * finishes with AccountExists, cancel finishes with AccountDeleted, and repeatAccountChecking
 * reruns the load.
 */
package idpoint.impl_collaboration.authorization.process

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.account.AccountChecking
import idpoint.domain_interactor.account_management.AccountSystemInfoSending
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.authorization.AuthorizationAccountCheckingSubstep

/**
 * The factories are called once, in init; close() closes the resulting AccountChecking and
 * AccountSystemInfoSending.
 */
internal class AuthorizationAccountCheckingSubprocess(
    accountCheckingCtor: () -> AccountChecking,
    accountSystemInfoSendingCtor: () -> AccountSystemInfoSending,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
): AutoCloseable {
    enum class AccountCheckingResult {
        AccountExists,
        AccountDeleted,
        AccountNotExist,
    }

    private val accountChecking: AccountChecking
    private val systemInfoSending: AccountSystemInfoSending
    private val infrastructureRepository: InfrastructureRepository
    var updateSubstep: ((AuthorizationAccountCheckingSubstep) -> Unit)? = null
    private var completion: ((AccountCheckingResult) -> Unit)? = null
    private var requisites: IDPointTokenAndPhone? = null

    /**
     * Null means idle, and beginAccountChecking does nothing unless state is null, so a second
     * begin during a running check is ignored.
     */
    private var state: State? = null

    // --- Lifecycle
    init {
        accountChecking = accountCheckingCtor()
        systemInfoSending = accountSystemInfoSendingCtor()
        infrastructureRepository = infrastructureRepositoryCtor()
    }

    override fun close() {
        accountChecking.close()
        systemInfoSending.close()
    }

    // --- Коллаборация
    fun beginAccountChecking(requisites: IDPointTokenAndPhone, completion: (AccountCheckingResult) -> Unit) {
        if (state != null) return

        this.requisites = requisites
        this.completion = completion
        loadAccount()
    }

    fun repeatAccountChecking() {
        if (state != State.LOAD_ACCOUNT_FAILURE) return  // проверка устойчивости

        // State is cleared before loadAccount reruns with the requisites stored by
        // beginAccountChecking.
        state = null
        loadAccount()
    }

    fun skipEnablePushNotifications() {
        if (state != State.ENABLE_PUSH_NOTIFICATIONS) return  // проверка устойчивости

        // The completion is copied first because reset() sets the field to null before the
        // callback is invoked.
        val c = completion
        reset()
        c?.invoke(AccountCheckingResult.AccountExists)
    }

    fun cancel() {
        if (state != State.ACCOUNT_DELETED) return  // проверка устойчивости

        val c = completion
        reset()
        c?.invoke(AccountCheckingResult.AccountDeleted)
    }

    fun reset() {
        state = null
        completion = null
        requisites = null
        // Besides clearing the fields, reset asks both collaborators to cancel their pending
        // operations.
        accountChecking.cancel()
        systemInfoSending.cancel()
    }

    // --- Внутренние операции
    private fun loadAccount() {
        infrastructureRepository.log("""Авторизация: проверка доступности и загрузка данных аккаунта""")

        // requisites!! relies on beginAccountChecking having stored them; after reset() they are
        // null.
        accountChecking.checkAccount(requisites!!) { exists ->
            if (exists) {
                sendSystemInfo()
            } else {
                infrastructureRepository.log("""Авторизация: данные аккаунта не найдены""")
                // обновить интерфейс
                if (infrastructureRepository.isApplicationSupportsExternalCustomers) {
                    state = State.ACCOUNT_DELETED
                    updateSubstep?.invoke(AuthorizationAccountCheckingSubstep.AccountDeleted)
                } else {
                    val c = completion
                    reset()  // сбросим примитивы перед колбэком
                    c?.invoke(AccountCheckingResult.AccountNotExist)
                }
            }
        }
        state = State.LOAD_ACCOUNT
        updateSubstep?.invoke(AuthorizationAccountCheckingSubstep.LoadAccount)
    }

    private fun sendSystemInfo() {
        infrastructureRepository.log("""Авторизация: отправка системных данных""")

        systemInfoSending.sendSystemInfo(requisites!!) {
            // When sending finishes, the flow waits in ENABLE_PUSH_NOTIFICATIONS until
            // skipEnablePushNotifications() completes with AccountExists.
            state = State.ENABLE_PUSH_NOTIFICATIONS
            updateSubstep?.invoke(AuthorizationAccountCheckingSubstep.NeedsEnablePushNotifications)
        }
        state = State.SEND_SYSTEM_INFO
        updateSubstep?.invoke(AuthorizationAccountCheckingSubstep.SendSystemInfo)
    }

    // --- Типы/модель
    private enum class State {
        LOAD_ACCOUNT,
        LOAD_ACCOUNT_FAILURE,
        ACCOUNT_DELETED,
        SEND_SYSTEM_INFO,
        ENABLE_PUSH_NOTIFICATIONS,
    }
}
