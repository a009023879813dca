/*
 * Exposes a LogoutProcess through the Logout interface, marked with the LOGOUT entry. The process
 * is built in the field initializer, which clears stored identification data and applies the
 * logout reason before the caller receives this object. Observer registration, deleteData and
 * close are all forwarded to the process. The collaboration keeps no state of its own, so the step
 * callers see is always the process's step.
 */
package idpoint.impl_collaboration.logout

import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.EdoIdentificationRepository
import idpoint.domain_interactor.repository.IdentificationRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_presentation.common.Entry
import idpoint.domain_presentation.common.LogoutReason
import idpoint.domain_usecase.logout.Logout
import idpoint.domain_usecase.logout.LogoutStep

class LogoutCollaboration(
    logoutReason: LogoutReason,
    accountDeletingCtor: () -> AccountDeleting,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    edoIdentificationRepositoryCtor: () -> EdoIdentificationRepository,
    identificationRepositoryCtor: () -> IdentificationRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository,
    completion: () -> Unit,
) : Logout {
    // Subprocesses
    private val logoutProcess = LogoutProcess(
        logoutReason,
        accountDeletingCtor,
        authorizationRepositoryCtor,
        credentialRepositoryCtor,
        cryptoTokenDeletingCtor,
        edoAuthorizationRepositoryCtor,
        edoCredentialRepositoryCtor,
        edoIdentificationRepositoryCtor,
        identificationRepositoryCtor,
        infrastructureRepositoryCtor,
        lifecycleRepositoryCtor,
        persistenceRepositoryCtor,
        completion
    )

    // Interface
    override val entry: Entry = Entry.LOGOUT

    /**
     * Reads and writes the process's observer slot directly. Setting it makes the process replay
     * its current step; for example, with ACCOUNT_DELETED the observer gets AccountDeleted right
     * after construction.
     */
    override var stepObserver: ((LogoutStep) -> Unit)?
        get() = logoutProcess.stepChangedObserver
        set(value) {
            logoutProcess.stepChangedObserver = value
        }

    /**
     * Closes only the process, which in turn closes its data deletion subprocess.
     */
    override fun close() {
        logoutProcess.close()
    }

    /**
     * Has effect only while the process waits for delete confirmation; in any other state the call
     * is ignored.
     */
    override fun deleteData() {
        logoutProcess.deleteData()
    }
}
