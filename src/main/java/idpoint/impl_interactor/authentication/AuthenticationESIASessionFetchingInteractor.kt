/*
 * Fetches an ESIA authorization session for a fixed authentication purpose through a secure
 * transported request gateway and hands the resulting string to the caller's completion. An
 * authorization-change observer copies the current credentials' requisites onto the gateway, so
 * requests carry the authorization in force when they are sent. Only the latest request is kept in
 * request, which drives isActive. Results pass through runManager, and any error is forwarded to
 * errorManager after completion.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication_esia.AuthenticationESIASessionFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class AuthenticationESIASessionFetchingInteractor(
    val authenticationPurpose: IDPointAuthenticationPurpose,
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AuthenticationESIASessionFetching
{
    private val requestGateway = providerManager.provideSecureTransportedRequests()

    private val authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
        val authorization = authorizationManager.authorization
        val authorizationCredentials = authorization?.authorizationCredentials
        // With no authorization or no credentials the value is null, which clears the requisites
        // on the gateway.
        requestGateway.requisites = authorizationCredentials?.requisites
    }

    private var request: AutoCloseable? = null

    override fun close() {
        super.close()

        requestGateway.close()
        authorizationChangeObserver.close()
    }

    override val isActive: Boolean
        get() = request != null

    override fun cancel() {
        request?.close()
        request = null
    }

    override fun fetchESIASession(completion: (String?) -> Unit) {
        // This is declared before the call so the callback can compare its own handle with the
        // field. A later fetch or cancel changes the field and makes this result stale.
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.fetchAuthenticationESIAAuthorizationSession(
            authenticationPurpose
        ) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (request !== this.request) return@runManager

                this.request = null

                completion(result.valueOrNull)
                errorManager(result.errorOrNull)
            }
        }
        this.request = request
    }

}
