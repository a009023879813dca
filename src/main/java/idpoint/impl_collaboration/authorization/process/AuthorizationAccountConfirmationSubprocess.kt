/*
 * Runs the account confirmation step of authorization as a small state machine around two
 * asynchronous interactors: fetching a session from ESIA, then sending the code that ESIA returns.
 * A caller starts it with beginConfirmation, forwards the user's registration subcommands to
 * handleRegisterSubcommand, and learns the outcome through the completion callback, receiving true
 * when confirmed and false when cancelled. Each state change is reported to the optional
 * updateSubstep listener so the UI can show the current step. The state field decides which
 * commands are accepted, and reset returns everything to the idle null state.
 */
package idpoint.impl_collaboration.authorization.process

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIACodeSending
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIASessionFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.authorization.AuthorizationRegisterSubcommand
import idpoint.domain_usecase.authorization.AuthorizationRegistrationSubstep
import idpoint.impl_common.helper.OuterAuthenticationCredentialsError
import idpoint.impl_common.helper.esiaAuthorizationCode

class AuthorizationAccountConfirmationSubprocess(
    accountConfirmationESIACodeSendingCtor: () -> AccountConfirmationESIACodeSending,
    accountConfirmationESIASessionFetchingCtor: () -> AccountConfirmationESIASessionFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
): AutoCloseable {
    /**
     * Optional listener for substep changes; while it is null, every substep update is silently
     * dropped.
     */
    var updateSubstep: ((AuthorizationRegistrationSubstep) -> Unit)? = null


    private val esiaCodeSending = accountConfirmationESIACodeSendingCtor()
    private val esiaSessionFetching = accountConfirmationESIASessionFetchingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()

    /**
     * Set only by beginConfirmation and cleared by reset, so the callback fires at most once per
     * confirmation run.
     */
    private var completion: ((Boolean) -> Unit)? = null
    private var requisites: IDPointTokenAndPhone? = null
    /**
     * Null means idle: no confirmation is running, or the last one finished or was reset.
     */
    private var state: State? = null


    /**
     * Closes only the two interactors; the infrastructure repository is not closed here.
     */
    override fun close() {
        esiaCodeSending.close()
        esiaSessionFetching.close()
    }

    /**
     * A second call while a run is active (state non-null) is ignored, so the first run's
     * completion and requisites are kept.
     */
    fun beginConfirmation(requisites: IDPointTokenAndPhone, completion: (Boolean) -> Unit) {
        if (state != null) {
            return
        }
        this.completion = completion
        this.requisites = requisites
        fetchESIASession()
    }

    fun handleRegisterSubcommand(subcommand: AuthorizationRegisterSubcommand) {
        when (subcommand) {
            is AuthorizationRegisterSubcommand.RegisterClient ->
                doRegisterClient(subcommand.credentialsUrl)
            // Organization info is not used during account confirmation
            is AuthorizationRegisterSubcommand.SetOrganizationInfo -> Unit
            AuthorizationRegisterSubcommand.RepeatRegistration ->
                doRepeatRegistration()
        }
    }

    private fun doRepeatRegistration() {
        // Repeating is allowed only while the user is on the ESIA page or after a failed request;
        // it restarts from session fetching with the same requisites.
        if (state != State.ESIA_AUTHORIZATION && state != State.REQUEST_FAILED) {
            return
        }
        state = null
        fetchESIASession()
    }

    private fun doRegisterClient(credentialsUrl: String) {
        // Returned credentials are ignored unless an ESIA session is open, for example if they
        // arrive while a code is already being sent.
        if (state != State.ESIA_AUTHORIZATION) {
            return
        }
        val authorizationCode = try {
            credentialsUrl.esiaAuthorizationCode
        } catch (t: Throwable) {
            infrastructureRepository.log(
                "Авторизация: аутентификация в ЕСИА не выполнена - портал вернул ошибку"
            )
            state = State.ESIA_FAILED
            // Only an OuterAuthenticationCredentialsError carries a code; any other throwable
            // gives EsiaAccessFailed(null).
            val code = (t as? OuterAuthenticationCredentialsError)?.code
            updateSubstep?.invoke(AuthorizationRegistrationSubstep.EsiaAccessFailed(code))
            return
        }
        sendEsiaAuthorizationCode(authorizationCode)
    }

    fun cancel() {
        // Cancelling is possible only from a failed state; in any other state, including idle, the
        // call does nothing.
        if (state != State.ESIA_FAILED && state != State.REQUEST_FAILED) {
            return
        }
        infrastructureRepository.log("Авторизация: отмена подтверждения клиента в ЕСИА")
        // The callback is copied before reset clears the field, then invoked once the subprocess
        // is already idle, so the caller may start a new run from inside it.
        val completion = completion
        reset()
        completion?.invoke(false)
    }

    fun reset() {
        state = null
        completion = null
        requisites = null
        // Cancels any request still in flight so its result cannot change the state after the
        // reset.
        esiaCodeSending.cancel()
        esiaSessionFetching.cancel()
    }

    private fun fetchESIASession() {
        infrastructureRepository.log(
            "Авторизация: получение ссылки для выполнения авторизации в ЕСИА"
        )
        esiaSessionFetching.apply {
            // requisites is non-null here because this runs only after beginConfirmation or from a
            // non-null state, and reset clears requisites and state together.
            fetchESIASession(requisites!!) { result ->
                when (result) {
                    is AccountConfirmationESIASessionFetching.Result.Session -> {
                        // Moving to ESIA_AUTHORIZATION is what lets doRegisterClient and
                        // doRepeatRegistration act.
                        state = State.ESIA_AUTHORIZATION
                        updateSubstep?.invoke(
                            AuthorizationRegistrationSubstep.EsiaSession(result.sessionUrl)
                        )
                    }
                    // The account is already confirmed, so no ESIA login or code sending is needed
                    // and the run ends with true.
                    AccountConfirmationESIASessionFetching.Result.AccountConfirmed -> {
                        infrastructureRepository.log(
                            "Авторизация: пользователь подтвержден"
                        )
                        val completion = completion
                        reset()
                        completion?.invoke(true)
                    }
                    AccountConfirmationESIASessionFetching.Result.Failed -> {
                        infrastructureRepository.log(
                            "Авторизация: не удалось получить ссылку для выполнения авторизации в ЕСИА"
                        )
                        state = State.REQUEST_FAILED
                        updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientConfirmationFailed)
                    }
                }
            }
            // The fetching state and substep are set after the request is started.
            state = State.ESIA_SESSION_FETCHING
            updateSubstep?.invoke(AuthorizationRegistrationSubstep.EsiaSessionFetching)
        }
    }

    private fun sendEsiaAuthorizationCode(authorizationCode: String) {
        infrastructureRepository.log(
            "Авторизация: отправка авторизационного кода ЕСИА для подтверждения пользователя"
        )
        esiaCodeSending.apply {
            sendESIACode(authorizationCode, requisites = requisites!!) { result ->
                when (result) {
                    is AccountConfirmationESIACodeSending.Result.Confirmed -> {
                        infrastructureRepository.log(
                            "Авторизация: пользователь подтвержден"
                        )
                        val completion = completion
                        reset()
                        completion?.invoke(true)
                    }
                    // Both account-content outcomes move to ESIA_FAILED, from which the user may
                    // only cancel; repeating is not allowed from that state.
                    AccountConfirmationESIACodeSending.Result.UnverifiedEsiaAccount -> {
                        infrastructureRepository.log(
                            "Авторизация: пользователь не подтвержден, так как его ЕСИА аккаунт не верифицирован"
                        )
                        state = State.ESIA_FAILED
                        updateSubstep?.invoke(AuthorizationRegistrationSubstep.UnverifiedESIAAccount)
                    }
                    is AccountConfirmationESIACodeSending.Result.UnfilledEsiaAccount -> {
                        infrastructureRepository.log(
                            "Авторизация: пользователь не подтвержден, так как в его ЕСИА аккаунте не указаны обязательные данные"
                        )
                        state = State.ESIA_FAILED
                        updateSubstep?.invoke(AuthorizationRegistrationSubstep.UnfilledESIAAccount(result.data))
                    }
                    AccountConfirmationESIACodeSending.Result.Failed -> {
                        infrastructureRepository.log(
                            "Авторизация: не удалось отправить авторизационный код"
                        )
                        // A failed request moves to REQUEST_FAILED, which permits both repeat and
                        // cancel.
                        state = State.REQUEST_FAILED
                        updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientConfirmationFailed)
                    }
                }
            }
            // This state is outside every guard, so repeat, cancel and register commands are all
            // ignored while the code is being sent.
            state = State.ESIA_CODE_SENING
            updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientConfirmation)
        }
    }

    private enum class State {
        ESIA_SESSION_FETCHING,
        ESIA_AUTHORIZATION,
        ESIA_CODE_SENING,
        ESIA_FAILED,
        REQUEST_FAILED,
    }
}
