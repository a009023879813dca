/*
 * Adapts an AuthorizationProcess to the Authorization interface. The constructor arguments go as
 * they are to a single process built for each instance, and every later call or property access is
 * relayed to that process. The class keeps no state of its own beyond that process reference: the
 * step observer lives on the process, and commands and closing go straight through. The one value
 * decided here is entry, which always reports Entry.AUTHORIZATION.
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
import idpoint.domain_presentation.common.Entry
import idpoint.domain_usecase.authorization.Authorization
import idpoint.domain_usecase.authorization.AuthorizationCommand
import idpoint.domain_usecase.authorization.AuthorizationStep
import idpoint.impl_collaboration.authorization.process.AuthorizationProcess

/**
 * Takes the same arguments as assembleAuthorizationUseCase, which is how code outside the module
 * obtains an instance. None of the parameters is kept as a property; they are used only to
 * initialize authorizationProcess.
 */
internal class AuthorizationCollaboration(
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
): Authorization {

    // ----------------------------------------------------------------------------------------------------
    // Authorization

    override val entry: Entry get() = Entry.AUTHORIZATION

    // Created eagerly while this object is constructed, so each instance owns exactly one process
    // and every member below works on it. An observer can only be assigned after construction
    // returns. Anything the process reports to its observer while it is being built therefore
    // cannot reach an observer set through this class.
    private val authorizationProcess = AuthorizationProcess(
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

    // Has no backing field. Reading returns whatever observer the process currently holds, and
    // writing replaces the process's observer directly. Assigning null clears it on the process,
    // and a read right after a write returns the value just written.
    override var stepChangeObserver: ((AuthorizationStep) -> Unit)?
        get() = authorizationProcess.stepChangeObserver
        set(value) { authorizationProcess.stepChangeObserver = value }

    // Forwarded as is, with no checks and no queuing in this class. How a command is interpreted
    // and which step follows are decided entirely by authorizationProcess.
    override fun command(command: AuthorizationCommand) {
        authorizationProcess.command(command)
    }

    // Delegates shutdown to the process and releases nothing itself. Nothing here stops command or
    // the observer setter from reaching the process after close has been called.
    override fun close() {
        authorizationProcess.close()
    }
}
