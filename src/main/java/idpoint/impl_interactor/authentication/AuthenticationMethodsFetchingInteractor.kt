/*
 * Fetches the list of authentication methods, with descriptions, for a fixed purpose and delivers
 * it to the caller's completion through runManager. An observer keeps the gateway's requisites in
 * step with the current authorization. Only the latest request is tracked, so isActive reflects it
 * and results from cancelled or superseded requests are dropped. Closing releases the gateway and
 * the observer registration.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationMethodWithDescription
import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication.AuthenticationMethodsFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class AuthenticationMethodsFetchingInteractor(
    val authenticationPurpose: IDPointAuthenticationPurpose,
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AuthenticationMethodsFetching
{
    private val requestGateway = providerManager.provideSecureTransportedRequests()
    private val authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
        val authorization = authorizationManager.authorization
        val authorizationCredentials = authorization?.authorizationCredentials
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
        // Closes the in-flight request and clears the field. If its callback still arrives, it
        // fails the identity check in the fetch callback.
        request?.close()
        request = null
    }

    override fun fetchAuthenticationMethods(completion: (List<IDPointAuthenticationMethodWithDescription>) -> Unit) {
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.fetchAuthenticationMethods(
            authenticationPurpose
        ) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (request !== this.request) return@runManager

                this.request = null

                // A failed request still calls completion, with an empty list, so the caller sees
                // the same value as for a successful empty reply. The failure itself reaches only
                // errorManager, which is called after completion.
                completion(result.valueOrNull ?: emptyList())
                errorManager(result.errorOrNull)
            }
        }
        this.request = request
    }

}
