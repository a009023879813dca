/*
 * Runs the EDO account sign-in as a state machine: it fetches the consumer's email, waits for a
 * login and password, authorizes with them, fetches the account id using the returned token, then
 * stores the credentials and token and calls completion. The UI sees progress as
 * EdoAuthorizationStep values through stepObserver, while the private State decides which commands
 * are accepted. Each asynchronous result arrives in a callback that moves state and step forward
 * or back to input.
 */
package idpoint.impl_collaboration.edo_authorization

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.edo_account.EdoAccountAuthorization
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_usecase.edo_authorization.EdoAuthorizationCommand
import idpoint.domain_usecase.edo_authorization.EdoAuthorizationStep

class EdoAuthorizationProcess(
    accountInfoFetchingCtor: () -> AccountInfoFetching,
    edoAccountAuthorizationCtor: () -> EdoAccountAuthorization,
    edoAccountInfoFetchingCtor: () -> EdoAccountInfoFetching,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    completion: () -> Unit,
): AutoCloseable {

    /**
     * Failed authorization and failed account fetches both return to REQUISITES_INPUTING. COMPLETE
     * is terminal, because authorize and cancel both reject it.
     */
    private enum class State {
        CONSUMER_INFO_FETCHING,
        REQUISITES_INPUTING,
        AUTHORIZATION,
        ACCOUNT_INFO_FETCHING,
        COMPLETE
    }

    val completion: () -> Unit
    /**
     * Setting this replays the current step immediately. An observer attached after construction,
     * when consumer info may already be loaded, therefore does not miss it.
     */
    var stepObserver: ((EdoAuthorizationStep) -> Unit)? = null
        set(value) {
            field = value
            value?.invoke(step)
        }

    private val infrastructureRepository: InfrastructureRepository
    private val lifecycleRepository: LifecycleRepository
    private val accountInfoFetching: AccountInfoFetching
    private val edoAuthorizationRepository: EdoAuthorizationRepository
    private val edoAccountAuthorization: EdoAccountAuthorization
    private val edoAccountInfoFetching: EdoAccountInfoFetching
    private val edoCredentialRepository: EdoCredentialRepository
    private val edoIdentificationRepository: EdoIdentificationRepository
    private var consumerEmail: String? = null
    /**
     * Starts as InfoLoading to match the consumer info request begun in init. Every assignment
     * notifies the observer, even when the value is unchanged.
     */
    private var step: EdoAuthorizationStep = EdoAuthorizationStep.InfoLoading
        set(value) {
            field = value
            stepObserver?.invoke(value)
        }
    private var state: State

    init {
        this.completion = completion
        this.accountInfoFetching = accountInfoFetchingCtor.invoke()
        this.edoAccountAuthorization = edoAccountAuthorizationCtor.invoke()
        this.edoAccountInfoFetching = edoAccountInfoFetchingCtor.invoke()
        this.edoAuthorizationRepository = edoAuthorizationRepositoryCtor.invoke()
        this.edoCredentialRepository = edoCredentialRepositoryCtor.invoke()
        this.edoIdentificationRepository = edoIdentificationRepositoryCtor.invoke()
        this.infrastructureRepository = infrastructureRepositoryCtor.invoke()
        this.lifecycleRepository = lifecycleRepositoryCtor.invoke()
        this.state = State.CONSUMER_INFO_FETCHING

        // This call comes last, because it logs through infrastructureRepository and calls
        // accountInfoFetching, so both must already be assigned.
        fetchConsumerInfo()
    }


    /**
     * Each handler checks the state itself, so a command sent in the wrong state is silently
     * dropped.
     */
    fun command(command: EdoAuthorizationCommand) {
        when (command) {
            is EdoAuthorizationCommand.Authorize -> authorize(command.loginAndPassword)
            is EdoAuthorizationCommand.Cancel -> cancel()
        }
    }

    private fun fetchConsumerInfo() {
        infrastructureRepository.log("EdoAuthorization: запрос информации о клиенте")

        accountInfoFetching.isActive

        // The email is reused in every later RequisitesInputing step. The first input step has no
        // prefilled credentials and no error flag.
        accountInfoFetching.fetchInfo { info ->
            consumerEmail = info.email

            infrastructureRepository.log("EdoAuthorization: Ввод логина-пароля эдо-аккаунта")

            this.state = State.REQUISITES_INPUTING
            step = EdoAuthorizationStep.RequisitesInputing(
                consumerEmail,
                null,
                false
            )
        }
    }

    private fun authorize(loginAndPassword: EdoLoginAndPassword) {
        // Rejects a second submission while one is in flight, because AUTHORIZATION and the states
        // after it are not REQUISITES_INPUTING.
        if (state != State.REQUISITES_INPUTING) return

        infrastructureRepository.log("EdoAuthorization: авторизация в эдо-аккаунт")

        edoAccountAuthorization.isActive

        // A token goes on to the account info fetch. Both error results return to input with the
        // submitted credentials: a wrong password yields RequisitesInputing(email, credentials,
        // true), and a failure yields the same step with false.
        edoAccountAuthorization.authorize(loginAndPassword) { result ->
            when (result) {
                is EdoAccountAuthorization.Result.Authorized -> {
                    fetchAccountInfo(loginAndPassword, result.token)
                }

                is EdoAccountAuthorization.Result.InvalidLoginPassword -> {
                    infrastructureRepository.log("EdoAuthorization: пользователь ввел неверный логин-пароль эдо-аккаунта")

                    this.state = State.REQUISITES_INPUTING
                    step = EdoAuthorizationStep.RequisitesInputing(
                        consumerEmail,
                        loginAndPassword,
                        true
                    )
                }

                is EdoAccountAuthorization.Result.Failure -> {
                    infrastructureRepository.log("EdoAuthorization: сбой при эдо-авторизации")

                    this.state = State.REQUISITES_INPUTING
                    step = EdoAuthorizationStep.RequisitesInputing(
                        consumerEmail,
                        loginAndPassword,
                        false
                    )
                }
            }
        }

        // Until the callback sets the state again, further Authorize and Cancel commands are
        // ignored.
        this.state = State.AUTHORIZATION
        step = EdoAuthorizationStep.Authorization
    }

    private fun fetchAccountInfo(
        loginAndPassword: EdoLoginAndPassword,
        authToken: String,
    ) {
        infrastructureRepository.log("EdoAuthorization: запрос данных аккаунта")

        edoAccountInfoFetching.isActive

        edoAccountInfoFetching.fetchInfo(
            token = authToken
        ) { s: String? ->
            if (s == null) {
                infrastructureRepository.log("EdoAuthorization: не удалось получить данные аккаунта")

                // Return to input with the same requisites
                this.state = State.REQUISITES_INPUTING
                // Keeps the submitted credentials, so the user can submit them again or cancel.
                step = EdoAuthorizationStep.RequisitesInputing(
                    consumerEmail,
                    loginAndPassword,
                    false
                )
                return@fetchInfo
            }

            // The account id is stored before the credentials, so it is already in
            // lifecycleRepository when completion runs.
            lifecycleRepository.edoAccountId = s

            complete(
                loginAndPassword = loginAndPassword,
                authToken = authToken
            )
        }

        // InfoLoading is reused as the visible step. While the state is ACCOUNT_INFO_FETCHING,
        // authorize and cancel keep rejecting commands until the callback returns to input or
        // completes.
        this.state = State.ACCOUNT_INFO_FETCHING
        step = EdoAuthorizationStep.InfoLoading
    }

    /**
     * Writes the same credentials and token into three repositories, then marks the flow COMPLETE
     * before calling completion. No new step is emitted, so the observer's last step stays
     * InfoLoading.
     */
    private fun complete(loginAndPassword: EdoLoginAndPassword, authToken: String) {
        infrastructureRepository.log("EdoAuthorization: сохранение новых ЭДО-реквизитов, установлена ЭДО-авторизация и ЭДО-идентификация")

        edoCredentialRepository.edoRequisites
        edoCredentialRepository.edoRequisites = loginAndPassword
        edoCredentialRepository.edoAuthToken
        edoCredentialRepository.edoAuthToken = authToken
        edoAuthorizationRepository.setEdoAuthorizationRequisites(loginAndPassword)
        edoIdentificationRepository.setEdoIdentificationAuthToken(authToken)

        this.state = State.COMPLETE

        completion()
    }

    /**
     * Allowed only while waiting for input. Setting COMPLETE before calling completion means a
     * later Cancel or Authorize is ignored.
     */
    private fun cancel() {
        val state = this.state
        val checked = state == State.REQUISITES_INPUTING
        if (!checked) return

        this.state = State.COMPLETE

        completion()
    }

    /**
     * Closes the three interactors that issue requests; the five repositories are not closed here.
     */
    override fun close() {
        accountInfoFetching.close()
        edoAccountAuthorization.close()
        edoAccountInfoFetching.close()
    }
}
