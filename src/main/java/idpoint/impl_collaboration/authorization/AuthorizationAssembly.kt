/*
 * Exposes the authorization use case to callers outside this module by building the internal
 * AuthorizationCollaboration and returning it as the Authorization interface. The caller supplies
 * an initialization flag, one factory lambda for each interactor or repository, and a completion
 * callback. All of them pass unchanged through the collaboration into the process it owns. No
 * factory is invoked at this stage, so assembling the use case does not create any of those
 * dependencies itself.
 */
package idpoint.impl_collaboration.authorization

import idpoint.domain_interactor.account.AccountChecking
import idpoint.domain_interactor.account.AccountCreating
import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIACodeSending
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIASessionFetching
import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_interactor.account_management.AccountSystemInfoSending
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIACodeSending
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIASessionFetching
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.integrity.IntegrityDeviceCodeChecking
import idpoint.domain_interactor.integrity.IntegrityRegistrationCodeCalculating
import idpoint.domain_interactor.integrity.IntegrityRegistrationRequisitesCalculating
import idpoint.domain_interactor.registration.RegistrationCodeFetching
import idpoint.domain_interactor.registration.RegistrationRequisitesSending
import idpoint.domain_interactor.registration.RegistrationStatusFetching
import idpoint.domain_interactor.registration.RegistrationTokenFetching
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_usecase.authorization.Authorization

/**
 * Passes every argument positionally, in the order the AuthorizationCollaboration constructor
 * declares them. Each factory has a distinct function type, so putting two factories in the wrong
 * order fails to compile. The afterInitialization flag and completion are the only Boolean and ()
 * -> Unit arguments, so a misplaced one is also caught by type. Adding a dependency therefore
 * means changing this parameter list, the call below and the constructor together. Callers receive
 * the object typed as Authorization and never see the internal class.
 */
fun assembleAuthorizationUseCase(
    afterInitialization: Boolean,
    
    accountCheckingCtor: () -> AccountChecking,
    accountConfirmationESIACodeSendingCtor: () -> AccountConfirmationESIACodeSending,
    accountConfirmationESIASessionFetchingCtor: () -> AccountConfirmationESIASessionFetching,
    accountCreatingCtor: () -> AccountCreating,
    accountDeletingCtor: () -> AccountDeleting,
    accountEnvironmentInfoFetchingCtor: () -> AccountEnvironmentInfoFetching,
    accountSystemInfoSendingCtor: () -> AccountSystemInfoSending,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    clientConfirmationESIACodeSendingCtor: () -> ClientConfirmationESIACodeSending,
    clientConfirmationESIASessionFetchingCtor: () -> ClientConfirmationESIASessionFetching,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    integrityDeviceCodeCheckingCtor: () -> IntegrityDeviceCodeChecking,
    integrityRegistrationCodeCalculatingCtor: () -> IntegrityRegistrationCodeCalculating,
    integrityRegistrationRequisitesCalculatingCtor: () -> IntegrityRegistrationRequisitesCalculating,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    registrationCodeFetchingCtor: () -> RegistrationCodeFetching,
    registrationRequisitesSendingCtor: () -> RegistrationRequisitesSending,
    registrationStatusFetchingCtor: () -> RegistrationStatusFetching,
    registrationTokenFetchingCtor: () -> RegistrationTokenFetching,

    completion: () -> Unit,
): Authorization = AuthorizationCollaboration(
    afterInitialization,

    accountCheckingCtor,
    accountConfirmationESIACodeSendingCtor,
    accountConfirmationESIASessionFetchingCtor,
    accountCreatingCtor,
    accountDeletingCtor,
    accountEnvironmentInfoFetchingCtor,
    accountSystemInfoSendingCtor,
    authorizationRepositoryCtor,
    clientConfirmationESIACodeSendingCtor,
    clientConfirmationESIASessionFetchingCtor,
    credentialRepositoryCtor,
    cryptoTokenDeletingCtor,
    edoAuthorizationRepositoryCtor,
    edoCredentialRepositoryCtor,
    infrastructureRepositoryCtor,
    integrityDeviceCodeCheckingCtor,
    integrityRegistrationCodeCalculatingCtor,
    integrityRegistrationRequisitesCalculatingCtor,
    lifecycleRepositoryCtor,
    persistenceRepositoryCtor,
    registrationCodeFetchingCtor,
    registrationRequisitesSendingCtor,
    registrationStatusFetchingCtor,
    registrationTokenFetchingCtor,

    completion,
)
