package iit.trust_crypto_app

import idpoint.domain_interactor.account.AccountEdoAuthTokenFetching
import idpoint.domain_interactor.account_management.AccountInfoFetching
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionFetching
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSending
import idpoint.domain_interactor.edo_account.EdoAccountAuthTokenFetching
import idpoint.domain_interactor.edo_account.EdoAccountAuthorization
import idpoint.domain_interactor.edo_account.EdoAccountInfoFetching
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.edo_authorization.EdoAuthorization
import idpoint.domain_usecase.edo_authorization_update.EdoAuthorizationUpdate
import idpoint.domain_usecase.edo_unauthorization.EdoUnauthorization
import idpoint.domain_usecase.outer_authentication.OuterAuthentication
import idpoint.impl_collaboration.ebs_authentication.assembleEbsAuthenticationUseCase
import idpoint.impl_collaboration.edo_authorization.assembleEdoAuthorizationUseCase
import idpoint.impl_collaboration.edo_authorization_update.assembleEdoAuthorizationUpdateUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import iit.trust_crypto_app.interactor_ctor.makeAccountEdoAuthTokenFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAccountAuthTokenFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAccountAuthorization
import iit.trust_crypto_app.interactor_ctor.makeEdoAccountInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeEdoAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoIdentificationRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSSessionCodeSending
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSSessionFetching
import iit.trust_crypto_app.interactor_ctor.makeWorkflowAuthenticationEBSVerificationTokenSending

/**
 * Value class over the managers only. When held as UseCaseAssembler it is boxed, so the inline
 * saving applies only where the concrete type is used.
 */
@JvmInline
value class UseCaseAssemblerImpl(private val managers: InfrastructureManagers) : UseCaseAssembler {
	/**
	 * Each override forwards to a static helper, so the instance path and the static path build
	 * the same object graph.
	 */
	override fun assembleEdoAuthorization(completion: () -> Unit): EdoAuthorization =
		assembleEdoAuthorization_impl(managers, completion)

	override fun assembleEdoAuthorizationUpdate(): EdoAuthorizationUpdate {
		return assembleEdoAuthorizationUpdate_impl(managers)
	}

	override fun assembleEdoUnauthorization(completion: () -> Unit): EdoUnauthorization =
		assembleEdoUnauthorization_impl(managers, completion)

	/**
	 * These helpers take the managers explicitly, so they can assemble use cases without an
	 * assembler instance. JvmStatic exposes them to Java as static methods.
	 */
	companion object {
		@JvmStatic
		fun assembleEbsAuthentication_impl_2(managers: InfrastructureManagers, workflowHandle: Int):
			OuterAuthentication {
			// No override here forwards to this one. workflowHandle goes through unchanged
			// alongside the four makers.
			return assembleEbsAuthenticationUseCase(workflowHandle,
				workflowAuthenticationEBSSessionCodeSendingMaker =
				managers::makeWorkflowAuthenticationEBSSessionCodeSending,
				workflowAuthenticationEBSSessionFetchingMaker =
				managers::makeWorkflowAuthenticationEBSSessionFetching,
				workflowAuthenticationEBSVerificationTokenSendingMaker =
				managers::makeWorkflowAuthenticationEBSVerificationTokenSending,
				infrastructureRepositoryMaker =
				managers::makeInfrastructureRepository)
		}

		@JvmStatic
		fun assembleEdoAuthorization_impl(managers: InfrastructureManagers, completion: () -> Unit):
			 EdoAuthorization {
			// Every maker is a reference bound to the same managers, so all repositories and
			// interactors come from one InfrastructureManagers. completion follows the named
			// arguments positionally, which Kotlin accepts only while each named argument sits in
			// its own parameter slot. Reordering them, or the callee's parameters, breaks the
			// call.
			return assembleEdoAuthorizationUseCase(
				accountInfoFetchingMaker = managers::makeAccountInfoFetching,
				edoAccountAuthorizationMaker = managers::makeEdoAccountAuthorization,
				edoAccountInfoFetchingMaker = managers::makeEdoAccountInfoFetching,
				edoAuthorizationRepositoryMaker = managers::makeEdoAuthorizationRepository,
				edoCredentialRepositoryMaker = managers::makeEdoCredentialRepository,
				edoIdentificationRepositoryMaker = managers::makeEdoIdentificationRepository,
				infrastructureRepositoryMaker = managers::makeInfrastructureRepository,
				lifecycleRepositoryMaker = managers::makeLifecycleRepository,
				completion
			)
		}

		@JvmStatic
		fun assembleEdoAuthorizationUpdate_impl(managers: InfrastructureManagers): EdoAuthorizationUpdate {
			// Unlike authorization, this use case takes no completion and adds the token-fetching
			// and persistence makers.
			return assembleEdoAuthorizationUpdateUseCase(
				accountEdoAuthTokenFetchingMaker = managers::makeAccountEdoAuthTokenFetching,
				edoAccountAuthTokenFetchingMaker = managers::makeEdoAccountAuthTokenFetching,
				edoAccountInfoFetchingMaker = managers::makeEdoAccountInfoFetching,
				edoAuthorizationRepositoryMaker = managers::makeEdoAuthorizationRepository,
				edoCredentialRepositoryMaker = managers::makeEdoCredentialRepository,
				edoIdentificationRepositoryMaker = managers::makeEdoIdentificationRepository,
				infrastructureRepositoryMaker = managers::makeInfrastructureRepository,
				lifecycleRepositoryMaker = managers::makeLifecycleRepository,
				persistenceRepositoryMaker = managers::makePersistenceRepository
			)
		}
	}
}
