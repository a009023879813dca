/*
 * Adapts the authorization and credential managers to the repository interface that the interactor
 * layer uses for authorization state. Each member forwards to the managers and keeps no state of
 * its own.
 */
package idpoint.impl_interactor.repository

import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.repository.AuthorizationRepository
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.CredentialManager
import idpoint.domain_manager.authorizationCredentials

public class AuthorizationRepositoryInteractor(
    val authorizationManager: AuthorizationManager,
    val credentialManager: CredentialManager,
) : AuthorizationRepository {
    /**
     * This has three states: null when the manager has no authorization object, false when that
     * object has no credentials, and true otherwise.
     */
    override val isAuthorized: Boolean?
        get() = authorizationManager.authorization?.let { authorization ->
            authorization.authorizationCredentials != null
        }

    override fun setAuthorizationRequisites(newValue: IDPointTokenAndPhone?) {
        // Passing null clears the credentials. Otherwise the token and phone are paired with the
        // installation value the credential manager holds at this moment.
        authorizationManager.setAuthorizationCredentials(newValue?.let { data ->
            IDPointCredentials(data, credentialManager.credentialsInstallation)
        })
    }

    override fun addAuthorizationChangedObserver(handler: () -> Unit): AutoCloseable {
        return authorizationManager.addAuthorizationChangedObserver(handler)
    }
}
