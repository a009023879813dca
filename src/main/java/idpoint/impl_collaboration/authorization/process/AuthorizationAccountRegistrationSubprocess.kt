/*
 * Runs client registration through ESIA as a small state machine: fetch a session URL, take back
 * the credentials URL, send the authorization code pulled from it, collect organization info if
 * needed, then create the account by phone number. The four collaborators are built once from the
 * constructor factories. Each async result sets `state` and reports a substep through
 * `updateSubstep`. A run starts from the idle null state with beginRegistration, ends through
 * cancel or a successful account creation, and external commands are ignored unless `state`
 * matches their step.
 */
package idpoint.impl_collaboration.authorization.process

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain_interactor.account.AccountCreating
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIACodeSending
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIASessionFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.authorization.AuthorizationRegisterSubcommand
import idpoint.domain_usecase.authorization.AuthorizationRegistrationSubstep
import idpoint.impl_common.helper.OuterAuthenticationCredentialsError
import idpoint.impl_common.helper.esiaAuthorizationCode

class AuthorizationAccountRegistrationSubprocess(
    accountCreatingCtor: () -> AccountCreating,
    clientConfirmationESIACodeSendingCtor: () -> ClientConfirmationESIACodeSending,
    clientConfirmationESIASessionFetchingCtor: () -> ClientConfirmationESIASessionFetching,
    infrastructureRepositoryCtor: () -> InfrastructureRepository
) : AutoCloseable {
    /**
     * A null state means idle. ESIA_FAILED and REQUEST_FAILED are the only states cancel acts on,
     * and ESIA_AUTHORIZATION and REQUEST_FAILED are the only ones RepeatRegistration acts on.
     */
    private enum class State {
        ESIA_SESSION_FETCHING,
        ESIA_AUTHORIZATION,
        ESIA_CODE_SENING,
        INPUT_ORGANIZATION_INFO,
        CREATE_ACCOUNT,
        ESIA_FAILED,
        REQUEST_FAILED
    }

    /**
     * Each factory is called once here. close releases the three request interactors, while the
     * repository is only used for logging.
     */
    private val accountCreating = accountCreatingCtor()
    private val esiaCodeSending = clientConfirmationESIACodeSendingCtor()
    private val esiaSessionFetching = clientConfirmationESIASessionFetchingCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()

    private var state: State? = null
    /**
     * Kept from beginRegistration until cancel (invoked with null) or successful account creation
     * (invoked with the phone).
     */
    private var completion: ((String?) -> Unit)? = null

    /**
     * The session comes from the fetched ESIA session and is sent along with the code. The phone
     * comes from a Confirmed result and is the key for account creation.
     */
    private var clientSession: String? = null
    private var clientPhone: String? = null

    /**
     * Receives each UI substep. While it is null, updates are dropped but state still advances.
     */
    var updateSubstep: ((AuthorizationRegistrationSubstep) -> Unit)? = null

    // region Lifecycle

    override fun close() {
        accountCreating.close()
        esiaCodeSending.close()
        esiaSessionFetching.close()
    }

    fun beginRegistration(completion: (String?) -> Unit) {
        // A run is already in progress, so a second call cannot replace the stored completion.
        if (state != null) return
        this.completion = completion
        fetchESIASession()
    }

    fun handleRegisterSubcommand(subcommand: AuthorizationRegisterSubcommand) {
        // Each handler checks `state` itself, so a command arriving at the wrong step does
        // nothing.
        when (subcommand) {
            is AuthorizationRegisterSubcommand.RegisterClient -> doRegisterClient(subcommand.credentialsUrl)
            is AuthorizationRegisterSubcommand.SetOrganizationInfo -> setOrganizationInfo(subcommand.info)
            AuthorizationRegisterSubcommand.RepeatRegistration -> doRepeatRegistration()
        }
    }

    private fun doRepeatRegistration() {
        // Restarting keeps the stored completion and drops the previous session and phone before
        // fetching a new session.
        if (state != State.ESIA_AUTHORIZATION && state != State.REQUEST_FAILED) return
        clientSession = null
        clientPhone = null
        state = null
        fetchESIASession()
    }

    private fun doRegisterClient(credentialsUrl: String) {
        if (state != State.ESIA_AUTHORIZATION) return
        val esiaAuthorizationCode: String
        try {
            esiaAuthorizationCode = credentialsUrl.esiaAuthorizationCode
        } catch (e: Throwable) {
            infrastructureRepository.log("Авторизация: аутентификация в ЕСИА не выполнена - портал вернул ошибку")
            state = State.ESIA_FAILED
            // Only an OuterAuthenticationCredentialsError carries a portal code. Any other
            // throwable reports the failure with a null code.
            val authenticationError = (e as? OuterAuthenticationCredentialsError)?.code
            updateSubstep?.invoke(AuthorizationRegistrationSubstep.EsiaAccessFailed(authenticationError))
            return
        }
        sendEsiaAuthorizationCode(esiaAuthorizationCode)
    }

    fun cancel() {
        if (state != State.ESIA_FAILED && state != State.REQUEST_FAILED) return
        infrastructureRepository.log("Авторизация: отмена регистрации клиента в ЕСИА")
        // Copied first because reset nulls the field. The caller then learns of the cancellation
        // by receiving null.
        val completion = completion
        reset()
        completion?.invoke(null)
    }

    /**
     * Does not invoke the completion, so calling it directly abandons a run silently. It also
     * cancels any pending request.
     */
    fun reset() {
        state = null
        completion = null
        
        clientSession = null
        clientPhone = null

        accountCreating.cancel()
        esiaCodeSending.cancel()
        esiaSessionFetching.cancel()
    }

    // endregion

    // region ESIA authentication

    // Запросить url для прохождения аутентификации и авторизации в ЕСИА
    private fun fetchESIASession() {
        infrastructureRepository.log("Авторизация: получение ссылки для выполнения авторизации в ЕСИА")
        esiaSessionFetching.isActive
        esiaSessionFetching.fetchESIASession { esiaSession ->
            if (esiaSession == null) {
                infrastructureRepository.log("Авторизация: не удалось получить ссылку для выполнения авторизации в ЕСИА")
                // Leaves the run waiting in REQUEST_FAILED, from which the user can repeat or
                // cancel.
                state = State.REQUEST_FAILED
                updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientRegistrationFailed)
                return@fetchESIASession
            }
            val previousClientSession = clientSession
            clientSession = esiaSession.sessionIdentifier
            // Entering ESIA_AUTHORIZATION only after clientSession is set is what lets
            // doRegisterClient rely on a session being present.
            state = State.ESIA_AUTHORIZATION
            updateSubstep?.invoke(AuthorizationRegistrationSubstep.EsiaSession(esiaSession.sessionUrl))
        }
        // Set after the request has been issued. The callback above sets the resulting state when
        // it runs.
        state = State.ESIA_SESSION_FETCHING
        updateSubstep?.invoke(AuthorizationRegistrationSubstep.EsiaSessionFetching)
    }

    private fun sendEsiaAuthorizationCode(authorizationCode: String) {
        infrastructureRepository.log("Авторизация: отправка авторизационного кода ЕСИА для регистрации пользователя")
        esiaCodeSending.isActive
        // The `!!` holds because this is reached only from ESIA_AUTHORIZATION, which is entered
        // only after clientSession is assigned.
        esiaCodeSending.sendESIACode(authorizationCode, clientSession!!) { result ->
            when (result) {
                is ClientConfirmationESIACodeSending.Result.Confirmed -> {
                    val oldClientPhone = clientPhone
                    clientPhone = result.phoneNumber
                    state = State.INPUT_ORGANIZATION_INFO
                    val organizations = result.organizations
                    // With no organization list, the account is created at once with null info.
                    // Otherwise the list is shown and the run waits in INPUT_ORGANIZATION_INFO for
                    // SetOrganizationInfo.
                    if (organizations == null) {
                        createAccount()
                    } else {
                        updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientOrganizations(organizations))
                    }
                }
                ClientConfirmationESIACodeSending.Result.UnverifiedESIAAccount -> {
                    infrastructureRepository.log("Авторизация: пользователь не зарегистрирован, так как его ЕСИА аккаунт не верифицирован")
                    // Account problems on the ESIA side land in ESIA_FAILED, which allows cancel
                    // but not repeat.
                    state = State.ESIA_FAILED
                    updateSubstep?.invoke(AuthorizationRegistrationSubstep.UnverifiedESIAAccount)
                }
                is ClientConfirmationESIACodeSending.Result.UnfilledESIAAccount -> {
                    infrastructureRepository.log("Авторизация: пользователь не зарегистрирован, так как в его ЕСИА аккаунте не указаны обязательные данные")
                    state = State.ESIA_FAILED
                    updateSubstep?.invoke(AuthorizationRegistrationSubstep.UnfilledESIAAccount(result.data))
                }
                ClientConfirmationESIACodeSending.Result.Failed -> {
                    infrastructureRepository.log("Авторизация: не удалось отправить авторизационный код")
                    state = State.REQUEST_FAILED
                    updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientRegistrationFailed)
                }
            }
        }
        state = State.ESIA_CODE_SENING
        updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientRegistration)
    }

    // endregion

    private fun setOrganizationInfo(organizationInfo: Map<IDPointCertificateRequestField, String>) {
        if (state != State.INPUT_ORGANIZATION_INFO) return
        createAccount(organizationInfo)
    }

    /**
     * Reached either directly from a Confirmed result or later from setOrganizationInfo. Both
     * paths follow the Confirmed branch that assigns clientPhone.
     */
    private fun createAccount(organizationInfo: Map<IDPointCertificateRequestField, String>? = null) {
        infrastructureRepository.log("Авторизация: регистрация клиента по телефонному номеру")
        // The phone is captured locally so the callback still has it after reset clears the field.
        val currentClientPhone = clientPhone!!
        accountCreating.isActive
        accountCreating.createAccount(currentClientPhone, organizationInfo) { accountCreated: Boolean ->
            if (!accountCreated) {
                infrastructureRepository.log("Авторизация: не удалось выполнить регистрацию клиента по телефонному номеру")
                state = State.REQUEST_FAILED
                updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientRegistrationFailed)
                return@createAccount
            }
            // On success the completion is detached and the state cleared before the phone is
            // handed back, leaving the subprocess idle for a new beginRegistration.
            val completion = completion
            reset()
            completion?.invoke(currentClientPhone)
        }
        // The same ClientRegistration substep is shown during code sending and account creation.
        state = State.CREATE_ACCOUNT
        updateSubstep?.invoke(AuthorizationRegistrationSubstep.ClientRegistration)
    }

}
