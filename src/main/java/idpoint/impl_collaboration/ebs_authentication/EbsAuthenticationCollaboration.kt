/*
 * A state machine drives a chained external authentication. It fetches an ESIA authorization URL,
 * turns the returned ESIA code into an EBS session URL, turns the EBS verification token into an
 * ESIA confirmation URL, and finishes with the confirmation code. A private State tracks the
 * current stage, and setCredentials sends each redirect URL to the handler for that stage. Each
 * handler publishes its progress through the observable step property, setting Loading while a
 * request is in flight. The interactor callbacks then move state and step to the next stage or to
 * ERROR. Construction starts the first fetch, reload restarts from the beginning, and close
 * releases the three interactors.
 */
package idpoint.impl_collaboration.ebs_authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionFetching
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSending
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_usecase.outer_authentication.OuterAuthentication
import idpoint.domain_usecase.outer_authentication.OuterAuthenticationStep
import idpoint.impl_common.helper.OuterAuthenticationCredentialsError
import idpoint.impl_common.helper.ebsVerificationToken
import idpoint.impl_common.helper.esiaAuthorizationCode

class EbsAuthenticationCollaboration : OuterAuthentication {
    /**
     * This is the internal stage that setCredentials and reload consult. Callers only ever see
     * step.
     */
    private var state = State.ESIA_LOADING
    
    /**
     * Every assignment is pushed to the observer, even when the value repeats.
     */
    private var step: OuterAuthenticationStep = OuterAuthenticationStep.Loading
        set(value) {
            field = value
            stepObserver?.invoke(field)
        }
    
    /**
     * Setting an observer replays the current step at once. A subscriber attached after a result
     * arrived still receives it. Assigning null triggers no call.
     */
    override var stepObserver: ((OuterAuthenticationStep) -> Unit)? = null
        set(value) {
            field = value
            stepObserver?.invoke(step)
        }
        
    private val authenticationEBSSessionCodeSending: AuthenticationEBSSessionCodeSending
    private val authenticationEBSSessionFetching: AuthenticationEBSSessionFetching
    private val authenticationEBSVerificationTokenSending: AuthenticationEBSVerificationTokenSending
    private val infrastructureRepository: InfrastructureRepository
        
    constructor(
        authenticationPurpose: IDPointAuthenticationPurpose,
        authenticationEBSSessionCodeSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSSessionCodeSending,
        authenticationEBSSessionFetchingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSSessionFetching,
        authenticationEBSVerificationTokenSendingCtor: (IDPointAuthenticationPurpose) -> AuthenticationEBSVerificationTokenSending,
        infrastructureRepositoryCtor: () -> InfrastructureRepository

    ) {
        // All three interactors share the same purpose, so they act on one session context.
        this.authenticationEBSSessionCodeSending = authenticationEBSSessionCodeSendingCtor(authenticationPurpose)
        this.authenticationEBSSessionFetching = authenticationEBSSessionFetchingCtor(authenticationPurpose)
        this.authenticationEBSVerificationTokenSending =
            authenticationEBSVerificationTokenSendingCtor(authenticationPurpose)
        this.infrastructureRepository = infrastructureRepositoryCtor()
        // Loading begins here, so no separate start call exists.
        loadEsiaSession()
    }
    
    constructor(
        workflowHandle: Int,
        authenticationEBSSessionCodeSendingCtor: (Int) -> AuthenticationEBSSessionCodeSending,
        authenticationEBSSessionFetchingCtor: (Int) -> AuthenticationEBSSessionFetching,
        authenticationEBSVerificationTokenSendingCtor: (Int) -> AuthenticationEBSVerificationTokenSending,
        infrastructureRepositoryCtor: () -> InfrastructureRepository
    ) {
        this.authenticationEBSSessionCodeSending = authenticationEBSSessionCodeSendingCtor(workflowHandle)
        this.authenticationEBSSessionFetching = authenticationEBSSessionFetchingCtor(workflowHandle)
        this.authenticationEBSVerificationTokenSending =
            authenticationEBSVerificationTokenSendingCtor(workflowHandle)
        this.infrastructureRepository = infrastructureRepositoryCtor()
        loadEsiaSession()
    }
    
    /**
     * Only the three interactors are closed. The infrastructure repository is not closed here.
     */
    override fun close() {
        authenticationEBSSessionCodeSending.close()
        authenticationEBSSessionFetching.close()
        authenticationEBSVerificationTokenSending.close()
    }
    
    /**
     * A restart is accepted only while the flow waits for user credentials or sits in ERROR. It is
     * ignored during ESIA_LOADING, ESIA_CODE_SENDING, EBS_TOKEN_SENDING and COMPLETE. For example,
     * a failure after the EBS token was sent leads back to fetching a fresh ESIA URL, not to
     * repeating the token step.
     */
    override fun reload() {
        if (state != State.ESIA_AUTH &&
            state != State.EBS_AUTH &&
            state != State.ESIA_CONFIRMATION &&
            state != State.ERROR) return
        state = State.ESIA_LOADING
        loadEsiaSession()
    }
    
    override fun setCredentials(credentialsUrl: String) {
        // A URL arriving in a loading, ERROR or COMPLETE state is dropped silently.
        when (state) {
            State.ESIA_AUTH -> handleEsiaAuthorizationCredentials(credentialsUrl)
            State.EBS_AUTH -> handleEbsAuthenticationCredentials(credentialsUrl)
            State.ESIA_CONFIRMATION -> handleEsiaConfirmationCredentials(credentialsUrl)
            else -> Unit
        }
    }
    
    private fun loadEsiaSession() {
        // The run block is inline, so a return inside it leaves the whole method.
        State.ESIA_LOADING.run {
            infrastructureRepository.log("EbsAuthentication: получение ссылки для выполнения авторизации в ЕСИА")
            authenticationEBSSessionFetching.isActive
            authenticationEBSSessionFetching.fetchSession {
                // A null session URL means the fetch failed. The result is ERROR with a generic
                // Failure, which reload can recover from.
                if (null == it) {
                    infrastructureRepository.log("EbsAuthentication: не удалось получить ссылку для выполнения авторизации в ЕСИА")
                    state = State.ERROR
                    step = OuterAuthenticationStep.Failure
                } else {
                    state = State.ESIA_AUTH
                    step = OuterAuthenticationStep.EsiaAuthorization(it)
                }
            }
            // Loading is published after the request is issued. The callback assigns the outcome
            // step.
            step = OuterAuthenticationStep.Loading
        }
    }
    
    private fun handleEsiaAuthorizationCredentials(credentialsUrl: String) {
        State.ESIA_AUTH.run {
            // Any Throwable from parsing counts as a portal error. A code is forwarded to
            // EsiaAuthorizationFailed only when the exception is an
            // OuterAuthenticationCredentialsError; otherwise null is passed.
            val esiaAuthorizationCode = try {
                credentialsUrl.esiaAuthorizationCode
            } catch (e: Throwable) {
                infrastructureRepository.log(
                    "EbsAuthentication: аутентификация в ЕСИА не выполнена - портал вернул ошибку"
                )
                state = State.ERROR
                step = OuterAuthenticationStep.EsiaAuthorizationFailed(
                    (e as? OuterAuthenticationCredentialsError)?.code
                )
                // Returning here skips the send and leaves state at ERROR rather than
                // ESIA_CODE_SENDING.
                return
            }
            infrastructureRepository.log(
                "EbsAuthentication: отправка авторизационного кода ЕСИА и получение ссылки для аутентификации в ЕБС"
            )
            authenticationEBSSessionCodeSending.isActive
            authenticationEBSSessionCodeSending.sendSessionCode(esiaAuthorizationCode) {
                // Failed and EBSUnavailable both end in ERROR but show different steps. Only an
                // EBSSession result advances the flow.
                when (it) {
                    AuthenticationEBSSessionCodeSending.Result.Failed -> {
                        infrastructureRepository.log(
                            "EbsAuthentication: не удалось получить ссылку для аутентификации в ЕБС"
                        )
                        state = State.ERROR
                        step = OuterAuthenticationStep.Failure
                    }
                    AuthenticationEBSSessionCodeSending.Result.EBSUnavailable -> {
                        infrastructureRepository.log(
                            "EbsAuthentication: аутентификация в ЕБС недоступна, так как у пользователя отсутствует биометрия"
                        )
                        state = State.ERROR
                        step = OuterAuthenticationStep.EbsAuthenticationUnavailable
                    }
                    is AuthenticationEBSSessionCodeSending.Result.EBSSession -> {
                        state = State.EBS_AUTH
                        step = OuterAuthenticationStep.EbsAuthorization(it.sessionUrl)
                    }
                }
            }
            // Moving to ESIA_CODE_SENDING makes setCredentials and reload ignore input until the
            // callback sets the next state.
            state = State.ESIA_CODE_SENDING
            step = OuterAuthenticationStep.Loading
        }
    }
    
    private fun handleEbsAuthenticationCredentials(credentialsUrl: String) {
        State.EBS_AUTH.run {
            // A token that cannot be parsed yields EbsAuthorizationFailed, which carries no error
            // code.
            val ebsVerificationToken = try {
                credentialsUrl.ebsVerificationToken
            } catch (e: Throwable) {
                infrastructureRepository.log(
                    "EbsAuthentication: ЕБС-аутентификация не выполнена, так как от сервера ЕБС получены невалидные данные"
                )
                state = State.ERROR
                step = OuterAuthenticationStep.EbsAuthorizationFailed
                return
            }
            infrastructureRepository.log(
                "EbsAuthentication: отправка кода верификации ЕБС и получение ссылки для подтверждения аутентификации в ЕСИА"
            )
            authenticationEBSVerificationTokenSending.isActive
            authenticationEBSVerificationTokenSending.sendVerificationToken(ebsVerificationToken) {
                if (null == it) {
                    infrastructureRepository.log(
                        "EbsAuthentication: не удалось получить ссылку для подтверждения аутентификации в ЕСИА"
                    )
                    state = State.ERROR
                    step = OuterAuthenticationStep.Failure
                } else {
                    state = State.ESIA_CONFIRMATION
                    // The confirmation URL reuses the EsiaAuthorization step. State
                    // ESIA_CONFIRMATION routes the next URL to the confirmation handler instead.
                    step = OuterAuthenticationStep.EsiaAuthorization(it)
                }
            }
            // Same guard as ESIA_CODE_SENDING: no input is accepted while the token request runs.
            state = State.EBS_TOKEN_SENDING
            step = OuterAuthenticationStep.Loading
        }
    }
    
    /**
     * The last stage makes no request. The ESIA code parsed from the confirmation redirect becomes
     * the authentication result.
     */
    private fun handleEsiaConfirmationCredentials(credentialsUrl: String) {
        State.ESIA_CONFIRMATION.run {
            val esiaAuthorizationCode = try {
                credentialsUrl.esiaAuthorizationCode
            } catch (e: Throwable) {
                infrastructureRepository.log(
                    "EbsAuthentication: ЕБС-аутентификация не выполнена, так как при подтверждении аутентификации в ЕСИА портал вернул ошибку"
                )
                state = State.ERROR
                step =
                    OuterAuthenticationStep.EsiaAuthorizationFailed((e as? OuterAuthenticationCredentialsError)?.code)
                return
            }
            // COMPLETE is terminal. Neither setCredentials nor reload acts on it.
            state = State.COMPLETE
            step = OuterAuthenticationStep.Complete(
                AuthenticationExperience.EbsConfirmationCode(esiaAuthorizationCode)
            )
        }
    }
    
    /**
     * ESIA_AUTH, EBS_AUTH and ESIA_CONFIRMATION wait for a redirect URL. The three loading and
     * sending states wait for an interactor callback.
     */
    private enum class State {
        ESIA_LOADING,
        ESIA_AUTH,
        ESIA_CODE_SENDING,
        EBS_AUTH,
        EBS_TOKEN_SENDING,
        ESIA_CONFIRMATION,
        ERROR,
        COMPLETE,
    }
}
