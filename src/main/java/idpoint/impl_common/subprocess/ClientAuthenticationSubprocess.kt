/*
 * Runs one client authentication as a chain of asynchronous steps. It fetches the available
 * methods, then fetches client info only if PASSPORT is offered and an EPGU link only if EPGU is
 * offered. It then publishes the usable ways and waits for the caller to submit an experience,
 * which goes to the matching sender. Each step registers a callback that starts the next step,
 * then sets `state` and notifies `stateChanging`. A failed send restarts from the method fetch
 * with cached data cleared, a rejected ESIA or passport attempt parks in FAILURE, and success
 * invokes the completion given to `beginAuthentication`.
 */
package idpoint.impl_common.subprocess

import idpoint.domain.idpoint.IDPointAuthenticationMethod
import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointClientInfo
import idpoint.domain.idpoint.IDPointPassportData
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_interactor.authentication.AuthenticationEPGUExternalURLFetching
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_interactor.authentication.AuthenticationPassportTokenSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_presentation.common.AuthenticationState
import idpoint.domain_presentation.common.ClientAuthenticationRequisites
import idpoint.domain_presentation.common.ClientIdentifierAndPassport
import idpoint.domain.idpoint.IDPointAuthenticationMethodDescription
import idpoint.domain_presentation.common.AuthenticationWay
import idpoint.domain_presentation.common.AuthenticationWindowKind

import iit.trustlib.kotlin.Day

internal class ClientAuthenticationSubprocess : AutoCloseable {

    /**
     * Listener for presentation states: Prepare on every method fetch, Authentication with the
     * ways, AuthenticationChecking on every send, and the ESIA and passport rejection states;
     * while null, these notifications are dropped.
     */
    var stateChanging: ((AuthenticationState) -> Unit)? = null

    /**
     * Step order is FETCH_AUTHENTICATION_METHODS, FETCH_CLIENT_INFO, FETCH_EPGU_EXTERNAL_URL, then
     * WAIT_AUTHENTICATION. Experiences are accepted only in WAIT_AUTHENTICATION, and
     * `repeatAuthentication` acts only in FAILURE.
     */
    private enum class State {
        FETCH_AUTHENTICATION_METHODS,
        FETCH_CLIENT_INFO,
        FETCH_EPGU_EXTERNAL_URL,
        WAIT_AUTHENTICATION,
        AUTHENTICATING,
        FAILURE,
        COMPLETION
    }

    /**
     * Null means idle; the public `beginAuthentication` starts only from null, which `reset` and
     * the restart paths restore.
     */
    private var state: State? = null
    private var completion: ((IDPointWorkflowDatedState) -> Unit)? = null
    private var methods: List<IDPointAuthenticationMethodWithDescription>? = null
    private var clientInfo: IDPointClientInfo? = null
    private var epguExternalURL: String? = null
    /**
     * Which constructor ran decides which of these two is set; the other stays null, and
     * `toAuthenticationWay` uses them to choose the EBS and ESIA windows.
     */
    private val authenticationPurpose: IDPointAuthenticationPurpose?
    private val workflowHandle: Int?
    private val accountInfoFetching: AccountInfoFetching
    private val authenticationAutoCheckingSending: AuthenticationAutoCheckingSending
    private val authenticationEBSConfirmationCodeSending: AuthenticationEBSConfirmationCodeSending
    private val authenticationEPGUExternalURLFetching: AuthenticationEPGUExternalURLFetching
    private val authenticationESIACodeSending: AuthenticationESIACodeSending
    private val authenticationMethodsFetching: AuthenticationMethodsFetching
    private val authenticationPassportTokenSending: AuthenticationPassportTokenSending
    private val infrastructureRepository: InfrastructureRepository
    private val lifecycleRepository: LifecycleRepository

    /**
     * Purpose-bound variant: each factory runs once, and every per-flow collaborator is built for
     * `authenticationPurpose`.
     */
    constructor(
        authenticationPurpose: IDPointAuthenticationPurpose,
        accountInfoFetchingCtor: () -> AccountInfoFetching,
        authenticationAutoCheckingSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationAutoCheckingSending,
        authenticationEBSConfirmationCodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSConfirmationCodeSending,
        authenticationEPGUExternalURLFetchingForPurposeCtor: (IDPointAuthenticationPurpose) -> AuthenticationEPGUExternalURLFetching,
        authenticationESIACodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationESIACodeSending,
        authenticationMethodsFetchingCtor: (IDPointAuthenticationPurpose) -> AuthenticationMethodsFetching,
        authenticationPassportTokenSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationPassportTokenSending,
        infrastructureRepositoryCtor: () -> InfrastructureRepository,
        lifecycleRepositoryCtor: () -> LifecycleRepository,
    ) {
        this.authenticationPurpose = authenticationPurpose
        this.workflowHandle = null
        this.accountInfoFetching = accountInfoFetchingCtor()
        this.authenticationAutoCheckingSending = authenticationAutoCheckingSendingCtor(authenticationPurpose)
        this.authenticationEBSConfirmationCodeSending = authenticationEBSConfirmationCodeSendingCtor(authenticationPurpose)
        this.authenticationEPGUExternalURLFetching = authenticationEPGUExternalURLFetchingForPurposeCtor(authenticationPurpose)
        this.authenticationESIACodeSending = authenticationESIACodeSendingCtor(authenticationPurpose)
        this.authenticationMethodsFetching = authenticationMethodsFetchingCtor(authenticationPurpose)
        this.authenticationPassportTokenSending = authenticationPassportTokenSendingCtor(authenticationPurpose)
        this.infrastructureRepository = infrastructureRepositoryCtor()
        this.lifecycleRepository = lifecycleRepositoryCtor()
    }

    /**
     * Workflow-bound variant: the same collaborators are built for `workflowHandle`, and no
     * purpose is kept.
     */
    constructor(
        workflowHandle: Int,
        accountInfoFetchingCtor: () -> AccountInfoFetching,
        authenticationAutoCheckingSendingCtor: (Int) -> AuthenticationAutoCheckingSending,
        authenticationEBSConfirmationCodeSendingCtor: (Int) -> AuthenticationEBSConfirmationCodeSending,
        authenticationEPGUExternalURLFetchingForWorkflowCtor: (Int) -> AuthenticationEPGUExternalURLFetching,
        authenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
        authenticationMethodsFetchingCtor: (Int) -> AuthenticationMethodsFetching,
        authenticationPassportTokenSendingCtor: (Int) -> AuthenticationPassportTokenSending,
        infrastructureRepositoryCtor: () -> InfrastructureRepository,
        lifecycleRepositoryCtor: () -> LifecycleRepository,
    ) {
        this.authenticationPurpose = null
        this.workflowHandle = workflowHandle
        this.accountInfoFetching = accountInfoFetchingCtor()
        this.authenticationAutoCheckingSending = authenticationAutoCheckingSendingCtor(workflowHandle)
        this.authenticationEBSConfirmationCodeSending = authenticationEBSConfirmationCodeSendingCtor(workflowHandle)
        this.authenticationEPGUExternalURLFetching = authenticationEPGUExternalURLFetchingForWorkflowCtor(workflowHandle)
        this.authenticationESIACodeSending = authenticationESIACodeSendingCtor(workflowHandle)
        this.authenticationMethodsFetching = authenticationMethodsFetchingCtor(workflowHandle)
        this.authenticationPassportTokenSending = authenticationPassportTokenSendingCtor(workflowHandle)
        this.infrastructureRepository = infrastructureRepositoryCtor()
        this.lifecycleRepository = lifecycleRepositoryCtor()
    }

    /**
     * Closes the seven fetching and sending objects; the two repositories are not closed here.
     */
    override fun close() {
        accountInfoFetching.close()
        authenticationAutoCheckingSending.close()
        authenticationEPGUExternalURLFetching.close()
        authenticationEBSConfirmationCodeSending.close()
        authenticationESIACodeSending.close()
        authenticationMethodsFetching.close()
        authenticationPassportTokenSending.close()
    }

    /**
     * Ignored unless idle, so a second call during a running flow neither replaces the completion
     * nor starts another fetch.
     */
    fun beginAuthentication(authenticationCompletion: (IDPointWorkflowDatedState) -> Unit) {
        if (state != null) return
        this.completion = authenticationCompletion
        fetchAuthenticationMethods()
    }

    /**
     * Restarts only after a rejected ESIA or passport attempt; the stored completion is kept, so a
     * later success still reaches the first caller.
     */
    fun repeatAuthentication() {
        if (state != State.FAILURE) return
        this.state = null
        fetchAuthenticationMethods()
    }

    /**
     * Dispatches on the experience type, and a null experience asks for the automatic check. Calls
     * made in any other state are dropped, so a second submit during AUTHENTICATING starts no
     * second send.
     */
    fun authentificateWithExperience(experience: AuthenticationExperience?) {
        if (state != State.WAIT_AUTHENTICATION) return
        when (experience) {
            is AuthenticationExperience.EbsConfirmationCode -> authenticateWithEBS(experience.code)
            is AuthenticationExperience.EsiaAuthorizationCode -> authenticateWithESIA(experience.code)
            is AuthenticationExperience.PassportRequisites -> authenticateWithPassport(experience.requisites)
            null -> authenticateAutomatic()
        }
    }

    /**
     * Returns to idle and drops the completion, so a callback that still arrives cannot complete
     * the old flow through it. Pending requests are cancelled, while `stateChanging` is kept for
     * the next `beginAuthentication`.
     */
    fun reset() {
        this.state = null
        this.completion = null
        this.methods = null
        this.clientInfo = null
        this.epguExternalURL = null
        this.accountInfoFetching.cancel()
        this.authenticationAutoCheckingSending.cancel()
        this.authenticationEBSConfirmationCodeSending.cancel()
        this.authenticationEPGUExternalURLFetching.cancel()
        this.authenticationESIACodeSending.cancel()
        this.authenticationMethodsFetching.cancel()
        this.authenticationPassportTokenSending.cancel()
    }

    /**
     * Entry point of every round, used for the first run, a repeat and each restart after a failed
     * send.
     */
    private fun fetchAuthenticationMethods() {
        infrastructureRepository.log("Аутентификация: запрос доступных способов аутентификации")
        authenticationMethodsFetching.fetchAuthenticationMethods { methods ->
            this.methods = methods
            fetchClientInfoIfNeeded()
        }
        // The state and the Prepare notification follow the request rather than precede it.
        state = State.FETCH_AUTHENTICATION_METHODS
        stateChanging?.invoke(AuthenticationState.Prepare)
    }

    /**
     * Client info is needed only to build the PASSPORT way. When `methods` is null or has no
     * PASSPORT entry, this step is skipped and `clientInfo` keeps whatever it held.
     */
    private fun fetchClientInfoIfNeeded() {
        if (methods?.any { it.method == IDPointAuthenticationMethod.PASSPORT } == true) {
            infrastructureRepository.log("Аутентификация: запрос данных клиента")
            accountInfoFetching.fetchInfo { clientInfo ->
                this.clientInfo = clientInfo
                fetchEPGUExternalURLIfNeed()
            }
            state = State.FETCH_CLIENT_INFO
        } else {
            // The step state is still set when skipped, so the sequence of states is the same on
            // both paths.
            state = State.FETCH_CLIENT_INFO
            fetchEPGUExternalURLIfNeed()
        }
    }

    private fun fetchEPGUExternalURLIfNeed() {
        // The link is fetched only when EPGU is offered; otherwise the EPGU way cannot be built
        // and `epguExternalURL` stays as it was.
        if (methods?.any { it.method == IDPointAuthenticationMethod.EPGU } == true) {
            infrastructureRepository.log("Аутентификация: запрос ссылки для перехода в ЕПГУ")
            authenticationEPGUExternalURLFetching.fetchEPGUExternalURL { epguExternalURL ->
                this.epguExternalURL = epguExternalURL
                beginAuthentication()
            }
            state = State.FETCH_EPGU_EXTERNAL_URL
        } else {
            state = State.FETCH_EPGU_EXTERNAL_URL
            beginAuthentication()
        }
    }

    /**
     * Builds the ways from the gathered data and publishes them. Ways whose data is missing are
     * dropped, so with methods [AUTO, EPGU] and a null link only the Auto way is shown.
     */
    private fun beginAuthentication() {
        infrastructureRepository.log("Аутентификация: ожидание аутентификации клиента")
        state = State.WAIT_AUTHENTICATION
        // A passport way needs client info. It reuses the passport stored by an earlier passport
        // attempt; failing that, it uses a placeholder with an empty first field, the client's
        // birthday if known, and default `Day()` values.
        val passport = clientInfo?.let {
            val clientPassport = lifecycleRepository.authenticatedPassport
                ?: IDPointPassportData("", it.birthday ?: Day(), Day())
            ClientIdentifierAndPassport(it.identifier, clientPassport)
        }
        // Requires the method list from the fetch callback; a null list throws here.
        val authenticationWays = methods!!.mapNotNull {
            it.method.toAuthenticationWay(
                it.description,
                passport,
                epguExternalURL,
                authenticationPurpose,
                workflowHandle
            )
        }
        stateChanging?.invoke(AuthenticationState.Authentication(authenticationWays))
    }

    /**
     * The automatic check takes no input from the caller. A null result counts as a failed send
     * and restarts the whole round, while any other result completes the flow.
     */
    private fun authenticateAutomatic() {
        infrastructureRepository.log("Аутентификация: автоматическая аутентификация")
        authenticationAutoCheckingSending.sendAutoChecking { authentication ->
            if (authentication == null) {
                infrastructureRepository.log("Аутентификация: не удалось инициировать автоматическую аутентификацию")
                // Clearing the state and cached data before refetching makes the restarted round
                // build its ways only from fresh responses.
                state = null
                this.methods = null
                this.clientInfo = null
                this.epguExternalURL = null
                fetchAuthenticationMethods()
                return@sendAutoChecking
            }
            state = State.COMPLETION
            completion?.invoke(authentication)
        }
        // AUTHENTICATING blocks further experiences until the callback moves the flow on.
        state = State.AUTHENTICATING
        stateChanging?.invoke(AuthenticationState.AuthenticationChecking)
    }

    /**
     * Sends the caller's EBS confirmation code; the outcome handling is the same as for the
     * automatic check.
     */
    private fun authenticateWithEBS(confirmationCode: String) {
        infrastructureRepository.log("Аутентификация: отправка кода подтверждения ЕБС-аутентификации")
        authenticationEBSConfirmationCodeSending.sendConfirmationCode(confirmationCode) { authentication ->
            if (authentication == null) {
                infrastructureRepository.log("Аутентификация: не удалось отправить код подтверждения ЕБС-аутентификации")
                state = null
                this.methods = null
                this.clientInfo = null
                this.epguExternalURL = null
                fetchAuthenticationMethods()
                return@sendConfirmationCode
            }
            state = State.COMPLETION
            completion?.invoke(authentication)
        }
        state = State.AUTHENTICATING
        stateChanging?.invoke(AuthenticationState.AuthenticationChecking)
    }

    /**
     * Sends the ESIA authorization code and handles four outcomes. Confirmed completes the flow,
     * and Failed restarts the round. The two account problems end in FAILURE and wait for
     * `repeatAuthentication`.
     */
    private fun authenticateWithESIA(authorizationCode: String) {
        infrastructureRepository.log("Аутентификация: отправка авторизационного кода ЕСИА для подтверждения аутентификации пользователя")
        authenticationESIACodeSending.sendESIACode(authorizationCode) { result ->
            when (result) {
                is AuthenticationESIACodeSending.Result.Confirmed -> {
                    state = State.COMPLETION
                    completion?.invoke(result.state)
                }
                is AuthenticationESIACodeSending.Result.UnfilledESIAAccount -> {
                    infrastructureRepository.log("Аутентификация: аутентификация пользователя не подтверждена, так как в клиентском аккаунте на портале Госуслуг не указаны необходимые данные")
                    state = State.FAILURE
                    stateChanging?.invoke(AuthenticationState.UnfilledESIAAccount(result.data))
                }
                AuthenticationESIACodeSending.Result.UnverifiedESIAAccount -> {
                    infrastructureRepository.log("Аутентификация: аутентификация пользователя не подтверждена, так как его аккаунт на портале Госуслуг не подтвержден")
                    state = State.FAILURE
                    stateChanging?.invoke(AuthenticationState.UnverifiedESIAAccount)
                }
                AuthenticationESIACodeSending.Result.Failed -> {
                    infrastructureRepository.log("Аутентификация: не удалось отправить авторизационный код")
                    // A failed send, unlike a rejection, restarts without caller action.
                    state = null
                    this.methods = null
                    this.clientInfo = null
                    this.epguExternalURL = null
                    fetchAuthenticationMethods()
                }
            }
        }
        state = State.AUTHENTICATING
        stateChanging?.invoke(AuthenticationState.AuthenticationChecking)
    }

    /**
     * Sends the passport token and handles outcomes like the ESIA path. A mismatch ends in FAILURE
     * with the result data, and a failed send restarts the round.
     */
    private fun authenticateWithPassport(requisites: ClientAuthenticationRequisites) {
        // The submitted passport is stored before the send and kept even if the data later
        // mismatches. The next round's passport way therefore shows what the user entered last
        // rather than the placeholder.
        lifecycleRepository.authenticatedPassport = requisites.passport
        infrastructureRepository.log("Аутентификация: отправка паспортного токена для подтверждения аутентификации пользователя")
        authenticationPassportTokenSending.sendPassportToken(requisites.token) { result ->
            when (result) {
                is AuthenticationPassportTokenSending.Result.Confirmed -> {
                    state = State.COMPLETION
                    completion?.invoke(result.state)
                }
                is AuthenticationPassportTokenSending.Result.ClientDataMismatched -> {
                    infrastructureRepository.log("Аутентификация: аутентификация пользователя не подтверждена, так как указанные паспортные данные не совпадают с данными клиента")
                    state = State.FAILURE
                    stateChanging?.invoke(AuthenticationState.PassportDataMismatched(result.data))
                }
                AuthenticationPassportTokenSending.Result.Failed -> {
                    infrastructureRepository.log("Аутентификация: не удалось отправить паспортный токен")
                    state = null
                    this.methods = null
                    this.clientInfo = null
                    this.epguExternalURL = null
                    fetchAuthenticationMethods()
                }
            }
        }
        state = State.AUTHENTICATING
        stateChanging?.invoke(AuthenticationState.AuthenticationChecking)
    }
}

/**
 * Maps one offered method to a presentation way, or to null when that way cannot be offered. For
 * EBS and ESIA, a workflow handle takes precedence over a purpose, and IDENTIFICATION is the
 * fallback when both are null. For example, handle 7 gives EbsAuthenticationForWorkflow(7), and
 * purpose null with handle null gives EbsAuthenticationForPurpose(IDENTIFICATION).
 */
internal fun IDPointAuthenticationMethod.toAuthenticationWay(
    description: IDPointAuthenticationMethodDescription,
    client: ClientIdentifierAndPassport?,
    epguExternalURL: String?,
    authenticationPurpose: IDPointAuthenticationPurpose?,
    workflowHandle: Int?
): AuthenticationWay? {
    return when (this) {
        // Agent authentication always uses the authentication-points window and needs no fetched
        // data.
        IDPointAuthenticationMethod.AGENT -> AuthenticationWay.Agent(
            description = description,
            window = AuthenticationWindowKind.AuthenticationPoints
        )
        IDPointAuthenticationMethod.AUTO -> AuthenticationWay.Auto(description)
        IDPointAuthenticationMethod.EBS -> AuthenticationWay.Ebs(
            description = description,
            window = workflowHandle?.let { handle ->
                AuthenticationWindowKind.EbsAuthenticationForWorkflow(handle)
            } ?: AuthenticationWindowKind.EbsAuthenticationForPurpose(
                authenticationPurpose ?: IDPointAuthenticationPurpose.IDENTIFICATION
            )
        )
        // Null without a link, so the caller's `mapNotNull` leaves EPGU out.
        IDPointAuthenticationMethod.EPGU -> epguExternalURL?.let { epguExternalURL ->
            AuthenticationWay.Epgu(description, epguExternalURL)
        }
        IDPointAuthenticationMethod.ESIA -> AuthenticationWay.Esia(
            description = description,
            window = workflowHandle?.let { handle ->
                AuthenticationWindowKind.EsiaAuthenticationForWorkflow(handle)
            } ?: AuthenticationWindowKind.EsiaAuthenticationForPurpose(
                authenticationPurpose ?: IDPointAuthenticationPurpose.IDENTIFICATION
            )
        )
        // Null without client info, which also leaves PASSPORT out of the published list.
        IDPointAuthenticationMethod.PASSPORT ->  client?.let { client ->
            AuthenticationWay.Passport(description, client)
        }
    }
}
