package iit.trust_crypto_app

import idpoint.domain.idpoint.IDPointDispatcherTarget
import idpoint.domain_usecase.UseCaseAssembler
import idpoint.domain_usecase.authorization.Authorization
import idpoint.domain_usecase.autoinformer.Autoinformer
import idpoint.impl_collaboration.authorization.assembleAuthorizationUseCase
import idpoint.impl_infrastructure.infrastructure.InfrastructureManagers
import iit.trust_crypto_app.interactor_ctor.makeAccountChecking
import iit.trust_crypto_app.interactor_ctor.makeAccountConfirmationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeAccountConfirmationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountCreating
import iit.trust_crypto_app.interactor_ctor.makeAccountDeleting
import iit.trust_crypto_app.interactor_ctor.makeAccountEnvironmentInfoFetching
import iit.trust_crypto_app.interactor_ctor.makeAccountSystemInfoSending
import iit.trust_crypto_app.interactor_ctor.makeAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeClientConfirmationESIACodeSending
import iit.trust_crypto_app.interactor_ctor.makeClientConfirmationESIASessionFetching
import iit.trust_crypto_app.interactor_ctor.makeCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeCryptoTokenDeleting
import iit.trust_crypto_app.interactor_ctor.makeEdoAuthorizationRepository
import iit.trust_crypto_app.interactor_ctor.makeEdoCredentialRepository
import iit.trust_crypto_app.interactor_ctor.makeInfrastructureRepository
import iit.trust_crypto_app.interactor_ctor.makeIntegrityDeviceCodeChecking
import iit.trust_crypto_app.interactor_ctor.makeIntegrityRegistrationCodeCalculating
import iit.trust_crypto_app.interactor_ctor.makeIntegrityRegistrationRequisitesCalculating
import iit.trust_crypto_app.interactor_ctor.makeLifecycleRepository
import iit.trust_crypto_app.interactor_ctor.makePersistenceRepository
import iit.trust_crypto_app.interactor_ctor.makeRegistrationCodeFetching
import iit.trust_crypto_app.interactor_ctor.makeRegistrationRequisitesSending
import iit.trust_crypto_app.interactor_ctor.makeRegistrationStatusFetching
import iit.trust_crypto_app.interactor_ctor.makeRegistrationTokenFetching

/**
 * As a value class holding only the managers, it adds no allocation of its own when used by its
 * concrete type. It is boxed whenever it is handled as UseCaseAssembler.
 */
@JvmInline
value class UseCaseAssemblerImpl
/**
 * The internal constructor limits creation to this module, so outside code cannot build an
 * assembler around arbitrary managers.
 */
internal constructor(
  private val managers: InfrastructureManagers
): UseCaseAssembler {

  // The assembler holds nothing but the managers, so the result depends only on them and the given
  // target.
  override fun assembleAutoinformer(
    dispatcherTarget: IDPointDispatcherTarget
  ): Autoinformer = assembleAutoinformer_impl(managers = managers, dispatcherTarget = dispatcherTarget)

  // The authorization assembly lives here with @JvmStatic so it can be called without an instance,
  // and from Java as a static method. Each managers::make… reference is bound when it is created,
  // so every factory is tied to the managers passed in, not to any assembler instance. The
  // afterInitialization flag and the completion callback are passed through unchanged.
  companion object {

    // Each interactor is passed as a lazy factory bound to the given managers.
    @JvmStatic
    fun assembleAuthorization_impl(
      managers: InfrastructureManagers,
      afterInitialization: Boolean,
      completion: () -> Unit
    ): Authorization = assembleAuthorizationUseCase(
      afterInitialization = afterInitialization,
      makeAccountChecking = managers::makeAccountChecking,
      makeAccountConfirmationESIACodeSending = managers::makeAccountConfirmationESIACodeSending,
      makeAccountConfirmationESIASessionFetching = managers::makeAccountConfirmationESIASessionFetching,
      makeAccountCreating = managers::makeAccountCreating,
      makeAccountDeleting = managers::makeAccountDeleting,
      makeAccountEnvironmentInfoFetching = managers::makeAccountEnvironmentInfoFetching,
      makeAccountSystemInfoSending = managers::makeAccountSystemInfoSending,
      makeAuthorizationRepository = managers::makeAuthorizationRepository,
      makeClientConfirmationESIACodeSending = managers::makeClientConfirmationESIACodeSending,
      makeClientConfirmationESIASessionFetching = managers::makeClientConfirmationESIASessionFetching,
      makeCredentialRepository = managers::makeCredentialRepository,
      makeCryptoTokenDeleting = managers::makeCryptoTokenDeleting,
      makeEdoAuthorizationRepository = managers::makeEdoAuthorizationRepository,
      makeEdoCredentialRepository = managers::makeEdoCredentialRepository,
      makeInfrastructureRepository = managers::makeInfrastructureRepository,
      makeIntegrityDeviceCodeChecking = managers::makeIntegrityDeviceCodeChecking,
      makeIntegrityRegistrationCodeCalculating = managers::makeIntegrityRegistrationCodeCalculating,
      makeIntegrityRegistrationRequisitesCalculating = managers::makeIntegrityRegistrationRequisitesCalculating,
      makeLifecycleRepository = managers::makeLifecycleRepository,
      makePersistenceRepository = managers::makePersistenceRepository,
      makeRegistrationCodeFetching = managers::makeRegistrationCodeFetching,
      makeRegistrationRequisitesSending = managers::makeRegistrationRequisitesSending,
      makeRegistrationStatusFetching = managers::makeRegistrationStatusFetching,
      makeRegistrationTokenFetching = managers::makeRegistrationTokenFetching,
      completion = completion
    ) // assembleAuthorization_impl
  } // Companion

} // UseCaseAssemblerImpl
