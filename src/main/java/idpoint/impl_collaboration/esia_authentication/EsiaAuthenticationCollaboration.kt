/*
 * Runs an ESIA sign-in as a small state machine: it fetches an ESIA session, exposes it as a step
 * for the UI, then turns the returned credentials URL into an authorization code. The private
 * state field decides which public calls are honoured, while step is what observers see, and each
 * assignment to step is pushed to stepObserver. Both constructors fetch the session straight away.
 */
package idpoint.impl_collaboration.esia_authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_presentation.common.AuthenticationExperience
import idpoint.domain_usecase.outer_authentication.OuterAuthentication
import idpoint.domain_usecase.outer_authentication.OuterAuthenticationStep
import idpoint.impl_common.helper.OuterAuthenticationCredentialsError
import idpoint.impl_common.helper.esiaAuthorizationCode

class EsiaAuthenticationCollaboration: OuterAuthentication {
	constructor(
		authenticationPurpose: IDPointAuthenticationPurpose,
		authenticationESIASessionFetchingCtor: (authenticationPurpose: IDPointAuthenticationPurpose) -> AuthenticationESIASessionFetching,
		infrastructureRepositoryCtor: () -> InfrastructureRepository
	) {
		esiaSessionFetching = authenticationESIASessionFetchingCtor(authenticationPurpose)
		infrastructureRepository = infrastructureRepositoryCtor()

		loadEsiaSession()
	}

	constructor(
		workflowHandle: Int,
		authenticationESIASessionFetchingCtor: (workflowHandle: Int) -> AuthenticationESIASessionFetching,
		infrastructureRepositoryCtor: () -> InfrastructureRepository
	) {
		esiaSessionFetching = authenticationESIASessionFetchingCtor(workflowHandle)
		infrastructureRepository = infrastructureRepositoryCtor()

		loadEsiaSession()
	}

	override fun close() = esiaSessionFetching.close()

	/**
	 * Assigning an observer replays the current step to it at once, so a late subscriber still
	 * sees, for example, an EsiaAuthorization step that was set before it attached.
	 */
	override var stepObserver: ((OuterAuthenticationStep) -> Unit)? = null
		set(value) {
			field = value
			value?.invoke(step)
		}

	/**
	 * Allowed only from ESIA or FAILURE. While LOADING a fetch has already been started, and
	 * COMPLETE is final, so calls in those states return without effect.
	 */
	override fun reload() {
		when (state) {
			State.ESIA, State.FAILURE -> {}
			else -> return
		}

		state = State.LOADING
		loadEsiaSession()
	}

	/**
	 * Honoured only in ESIA, that is, after a session was obtained; in any other state the URL is
	 * dropped.
	 */
	override fun setCredentials(credentialsUrl: String) {
		when (state) {
			State.ESIA -> {}
			else -> return
		}

		handleEsiaAuthorizationCredentials(credentialsUrl)
	}

	private fun loadEsiaSession() {
		infrastructureRepository.log("EsiaAuthentication: получение ссылки для выполнения авторизации в ЕСИА")
		esiaSessionFetching.isActive
		esiaSessionFetching.fetchESIASession { session ->
			if (session == null) {
				infrastructureRepository.log("EsiaAuthentication: не удалось получить ссылку для выполнения авторизации в ЕСИА")

				state = State.FAILURE
				step = OuterAuthenticationStep.Failure

				return@fetchESIASession
			}

			state = State.ESIA
			step = OuterAuthenticationStep.EsiaAuthorization(session)
		}

		step = OuterAuthenticationStep.Loading
	}

	private fun handleEsiaAuthorizationCredentials(credentialsUrl: String) {
		val esiaAuthorizationCode = try {
			credentialsUrl.esiaAuthorizationCode
		} catch (error: Throwable) {
			infrastructureRepository.log("EsiaAuthentication: аутентификация в ЕСИА не выполнена - портал вернул ошибку")

			state = State.FAILURE
			// The error code is carried only when parsing threw
			// OuterAuthenticationCredentialsError; any other throwable yields a null code.
			step = OuterAuthenticationStep.EsiaAuthorizationFailed((error as? OuterAuthenticationCredentialsError)?.code)

			return
		}

		state = State.COMPLETE
		step = OuterAuthenticationStep.Complete(AuthenticationExperience.EsiaAuthorizationCode(esiaAuthorizationCode))
	}

	/**
	 * This is initialised before either constructor body runs, so when the constructors call
	 * loadEsiaSession, step and state already hold their initial values.
	 */
	private var step: OuterAuthenticationStep = OuterAuthenticationStep.Loading
		set(value) {
			field = value
			stepObserver?.invoke(step)
		}
	private var state = State.LOADING

	private val esiaSessionFetching: AuthenticationESIASessionFetching
	private val infrastructureRepository: InfrastructureRepository

	private enum class State {
		LOADING,
		ESIA,
		FAILURE,
		COMPLETE
	}
}
