/*
 * Fetches the account through a secure transported gateway and keeps the gateway's requisites in
 * step with the current authorization. An observer registered in `init` copies the authorization's
 * requisites onto the gateway on every change, and each fetch result copies them again. Only the
 * newest request's result is delivered, and errors are reported at the silent level.
 */
package idpoint.impl_interactor.account

import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.account.AccountFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull

internal class AccountFetchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AccountFetching {

    override fun close() {
        super.close()
        this.requestGateway.close()
        this.authorizationChangedObserver.close()
    }

    override val isActive: Boolean get() {
        return this.request != null
    }

    override fun cancel() {
        this.request?.close()
        this.request = null
    }

    override fun fetchAccount(completion: () -> Unit) {
        lateinit var request: AutoCloseable
        request = this.requestGateway.persistents.fetchAccount {
            this.runManager {
                // A result that arrives after `cancel()` or a newer `fetchAccount` is dropped
                // without calling `completion`.
                if (request !== this.request) return@runManager
                this.request = null
                // Requisites are refreshed from the current authorization after each fetch; the
                // next authorization change sets them again.
                this.requestGateway.requisites = this.authorizationManager.authorization
                        ?.authorizationCredentials
                        ?.requisites

                // `completion` takes no arguments and runs on failure as well, and the error is
                // reported only after it returns.
                completion()

                this.errorManager(it.errorOrNull, ErrorManager.NotificationLevel.SILENT)
            }
        }
        this.request = request
    }

    private var request: AutoCloseable? = null
    private val authorizationChangedObserver: AutoCloseable
    private val requestGateway: SecureTransportedRequestGateway

    /**
     * The gateway is assigned before the observer is added, because the observer writes to it.
     */
    init {
        this.requestGateway = providerManager.provideSecureTransportedRequests()

        // When there is no authorization, the requisites become null.
        this.authorizationChangedObserver = this.authorizationManager.addAuthorizationChangedObserver {

            this.requestGateway.requisites = this.authorizationManager.authorization
                    ?.authorizationCredentials
                    ?.requisites
        }
    }
}
