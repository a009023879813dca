/*
 * Wipes the user's data in a fixed chain: deleteData clears both authorization requisites,
 * deleteAccount optionally deletes the account on the server, and deleteToken clears the local
 * stores and resets the token. Each step starts the next one from a callback, so the order does
 * not depend on how long a step takes. The isDeleting flag and the stored completion are the
 * shared state. They block a second run and carry the caller's completion through to the token
 * callback, and reset clears both.
 */
package idpoint.impl_common.subprocess

import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_interactor.crypto_token.CryptoTokenDeleting
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_interactor.repository.CredentialRepository
import idpoint.domain_interactor.repository.EdoAuthorizationRepository
import idpoint.domain_interactor.repository.EdoCredentialRepository
import idpoint.domain_interactor.repository.InfrastructureRepository
import idpoint.domain_interactor.repository.LifecycleRepository
import idpoint.domain_interactor.repository.PersistenceRepository
import idpoint.domain_interactor.repository.clearEdoCredential
import idpoint.domain_interactor.repository.resetAllData

/**
 * Each dependency is built once, at construction, from its factory; close releases only the
 * account and token deleters.
 */
internal class DeleteDataSubprocess(
    accountDeletingCtor: () -> AccountDeleting,
    authorizationRepositoryCtor: () -> AuthorizationRepository,
    credentialRepositoryCtor: () -> CredentialRepository,
    cryptoTokenDeletingCtor: () -> CryptoTokenDeleting,
    edoAuthorizationRepositoryCtor: () -> EdoAuthorizationRepository,
    edoCredentialRepositoryCtor: () -> EdoCredentialRepository,
    infrastructureRepositoryCtor: () -> InfrastructureRepository,
    lifecycleRepositoryCtor: () -> LifecycleRepository,
    persistenceRepositoryCtor: () -> PersistenceRepository
): AutoCloseable {
    private val accountDeleting = accountDeletingCtor()
    private val authorizationRepository = authorizationRepositoryCtor()
    private val credentialRepository = credentialRepositoryCtor()
    private val edoAuthorizationRepository = edoAuthorizationRepositoryCtor()
    private val edoCredentialRepository = edoCredentialRepositoryCtor()
    private val infrastructureRepository = infrastructureRepositoryCtor()
    private val tokenDeleting = cryptoTokenDeletingCtor()
    private val lifecycleRepository = lifecycleRepositoryCtor()
    private val persistenceRepository = persistenceRepositoryCtor()

    override fun close() {
        accountDeleting.close()
        tokenDeleting.close()
    }

    /**
     * Stays true from the start of deleteData until the token callback or an outside reset()
     * clears it.
     */
    private var isDeleting = false
    private var deletingCompletion: (() -> Unit)? = null

    /**
     * While a deletion is running, a second call returns without storing its completion, so that
     * caller's completion is never invoked.
     */
    fun deleteData(completion: () -> Unit) {
        if (isDeleting) {
            return
        }
        isDeleting = true
        deletingCompletion = completion
        // Both requisites are cleared at once, before any asynchronous step begins.
        authorizationRepository.setAuthorizationRequisites(null)
        edoAuthorizationRepository.setEdoAuthorizationRequisites(null)
        deleteAccount()
    }

    /**
     * If the token callback fires after this, deletingCompletion is already null, so nothing is
     * invoked.
     */
    fun reset() {
        isDeleting = false
        deletingCompletion = null
        accountDeleting.cancel()
        tokenDeleting.cancel()
    }

    /**
     * Server deletion runs only when both credentials and the TLS certificate are present; if
     * either is null, the local wipe starts directly. The callback goes on to deleteToken without
     * checking any result.
     */
    private fun deleteAccount() {
        val credentials = credentialRepository.credentials
        val tlsCertificate = credentialRepository.tlsCertificate
        if (credentials != null && tlsCertificate != null) {
            infrastructureRepository.log("Удаление данных: удаление ключевой информации на сервере")
            accountDeleting.isActive
            accountDeleting.deleteAccount(credentials, tlsCertificate) {
                deleteToken()
            }
        } else {
            deleteToken()
        }
    }

    private fun deleteToken() {
        // Local stores are cleared before the token reset is requested.
        credentialRepository.resetAllData()
        edoCredentialRepository.clearEdoCredential()
        lifecycleRepository.resetAllData()
        persistenceRepository.clearPersistence()
        // A failure here is ignored, so the token reset still runs.
        try {
            infrastructureRepository.recoveryPasswordDirectory.deleteRecursively()
        } catch (error: Throwable) {}
        infrastructureRepository.log("Удаление данных: сброс токена")
        tokenDeleting.isActive
        tokenDeleting.deleteToken {
            val isDeleting = isDeleting
            // The completion is copied before reset() clears the field and is invoked afterwards.
            // Because the flag is already false, the completion itself may start a new deleteData.
            val deletingCompletion = deletingCompletion
            reset()
            deletingCompletion?.invoke()
        }
    }
}
