/*
 * Runs ESIA identification for one workflow in four steps: fetch an authorization URL, wait for
 * the user's credentials URL, extract the authorization code from it and send that code. Each
 * substep is reported through updateStep. A null state means idle, and launchIdentification stores
 * a one-shot completion and starts only from idle. Every failure lands in FAILURE, from which
 * repeatIdentification restarts the session fetch. Success returns the process to idle and hands
 * the confirmed workflow state to the stored completion, while reset drops the completion and
 * cancels both network operations.
 */
package idpoint.impl_collaboration.certificate_request.process

import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_usecase.certificate_request.CertificateRequestEsiaAuthorizationSubstep
import idpoint.impl_common.helper.OuterAuthenticationCredentialsError
import idpoint.impl_common.helper.esiaAuthorizationCode

class CertificateRequestIdentificationSubprocess(
  workflowHandle: Int,
  infrastructureRepositoryCtor: () -> InfrastructureRepository,
  workflowAuthenticationESIACodeSendingCtor: (Int) -> AuthenticationESIACodeSending,
  workflowAuthenticationESIASessionFetchingCtor: (Int) -> AuthenticationESIASessionFetching
) : AutoCloseable {

    var updateStep: ((step: CertificateRequestEsiaAuthorizationSubstep) -> Unit)? = null

    private var state: State? = null

    /**
     * Held from launch until confirmation and cleared on success and on reset, so it fires at most
     * once per launch.
     */
    private var completion: ((workflow: IDPointWorkflowDatedState) -> Unit)? = null

    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val workflowAuthenticationESIACodeSending = workflowAuthenticationESIACodeSendingCtor(workflowHandle)
    private val workflowAuthenticationESIASessionFetching = workflowAuthenticationESIASessionFetchingCtor(workflowHandle)


    override fun close() {
        workflowAuthenticationESIACodeSending.close()
        workflowAuthenticationESIASessionFetching.close()
    }


    fun launchIdentification(completion: (workflow: IDPointWorkflowDatedState) -> Unit) {

        val state = state

        if ((state != null)) {
            return
        } else {
            this.completion = completion
            // The state becomes non-null before the fetch starts, and loadEsiaSession then
            // replaces it with SESSION_FETCHING.
            this.state = State.FAILURE
        }

        loadEsiaSession()
    }

    fun repeatIdentification() {

        val state = state

        // A restart is accepted only while waiting for credentials or after a failure. When idle,
        // during SESSION_FETCHING or during CODE_SENDING, the call is ignored.
        if ((state == State.CREDENTIALS_WAITING) || (state == State.FAILURE)) {
            this.state = State.FAILURE
        } else {
            return
        }

        loadEsiaSession()
    }

    fun identificateWithCredentials(credentialsURL: String) {

        val state = state

        // A credentials URL is processed only while the portal result is expected, and any other
        // call is dropped.
        if (state != State.CREDENTIALS_WAITING) {
            return
        }

        // The extension throws when no code can be taken from the URL. An
        // OuterAuthenticationCredentialsError supplies the code passed to AuthorizationFailed, and
        // any other throwable passes null.
        val authorizationCode = try {
            credentialsURL.esiaAuthorizationCode
        } catch (thisThrowable: Throwable) {

            infrastructureRepository.log("EbsAuthentication: аутентификация в ЕСИА не выполнена - портал вернул ошибку")

            this.state = State.FAILURE
            updateStep?.invoke(
                CertificateRequestEsiaAuthorizationSubstep.AuthorizationFailed(
                    (thisThrowable as? OuterAuthenticationCredentialsError)?.code
                )
            )

            return
        }

        sendEsiaAuthorizationCode(authorizationCode)
    }

    fun reset() {

        state = null

        completion = null

        workflowAuthenticationESIACodeSending.cancel()
        workflowAuthenticationESIASessionFetching.cancel()
    }


    private fun loadEsiaSession() {

        infrastructureRepository.log("CertificateRequest: получение ссылки для выполнения авторизации в ЕСИА")

        workflowAuthenticationESIASessionFetching.isActive
        // A null URL means the session could not be obtained, and the process moves to FAILURE so
        // that repeatIdentification can retry.
        workflowAuthenticationESIASessionFetching.fetchESIASession { authorizationURL ->

            if (authorizationURL == null) {

                infrastructureRepository.log("CertificateRequest: не удалось получить ссылку для выполнения авторизации в ЕСИА")

                this.state = State.FAILURE
                updateStep?.invoke(CertificateRequestEsiaAuthorizationSubstep.Failed)

                return@fetchESIASession
            }

            state = State.CREDENTIALS_WAITING
            updateStep?.invoke(CertificateRequestEsiaAuthorizationSubstep.Authorization(authorizationURL))
        }

        // Set after the request is registered, and the callback later overwrites it with
        // CREDENTIALS_WAITING or FAILURE.
        state = State.SESSION_FETCHING
        updateStep?.invoke(CertificateRequestEsiaAuthorizationSubstep.SessionFetching)
    }

    private fun sendEsiaAuthorizationCode(authorizationCode: String) {

        infrastructureRepository.log("CertificateRequest: отправка авторизационного кода ЕСИА для идентификации пользователя")

        workflowAuthenticationESIACodeSending.isActive
        workflowAuthenticationESIACodeSending.sendESIACode(authorizationCode) { codeSendingResult ->

            when (codeSendingResult) {

                is AuthenticationESIACodeSending.Result.Confirmed -> {
                    // Returning to idle before the completion runs lets that completion start a
                    // new identification.
                    state = null

                    // The completion is cleared before it is invoked, so a repeated Confirmed
                    // result cannot fire it twice.
                    val completion = completion
                    this.completion = null
                    completion?.invoke(codeSendingResult.state)
                }

                AuthenticationESIACodeSending.Result.Failed -> {

                    infrastructureRepository.log("CertificateRequest: не удалось отправить авторизационный код")

                    // Each failure result leaves the process in FAILURE, where
                    // repeatIdentification is accepted.
                    state = State.FAILURE
                    updateStep?.invoke(CertificateRequestEsiaAuthorizationSubstep.Failed)
                }

                AuthenticationESIACodeSending.Result.UnverifiedESIAAccount -> {

                    infrastructureRepository.log("Авторизация: пользователь не идентифицирован, так как его ЕСИА аккаунт не верифицирован")

                    state = State.FAILURE
                    updateStep?.invoke(CertificateRequestEsiaAuthorizationSubstep.UnverifiedESIAAccount)
                }

                is AuthenticationESIACodeSending.Result.UnfilledESIAAccount -> {

                    infrastructureRepository.log("CertificateRequest: пользователь не идентифицирован, так как в его ЕСИА аккаунте не указаны обязательные данные")

                    state = State.FAILURE
                    updateStep?.invoke(
                        CertificateRequestEsiaAuthorizationSubstep.UnfilledESIAAccount(
                            codeSendingResult.data
                        )
                    )
                }
            }
        }

        state = State.CODE_SENDING
        updateStep?.invoke(CertificateRequestEsiaAuthorizationSubstep.AuthorizationCodeSending)
    }


    private enum class State {
        SESSION_FETCHING,
        CREDENTIALS_WAITING,
        CODE_SENDING,
        FAILURE
    }
}
