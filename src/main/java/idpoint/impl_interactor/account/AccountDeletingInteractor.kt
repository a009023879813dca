/*
 * Deletes an account through a crypto transported gateway, holding the credentials and certificate
 * on the gateway only while the request runs. `deleteAccount` sets both values, starts the request
 * and keeps its handle. The callback clears them and calls `completion`, while `cancel()` closes
 * the handle and clears them without calling `completion`.
 */
package idpoint.impl_interactor.account

import idpoint.domain.idpoint.IDPointCertificate
import idpoint.domain.idpoint.IDPointCredentials
import idpoint.domain_gateway.request.CryptoTransportedRequestGateway
import idpoint.domain_interactor.account.AccountDeleting
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

internal class AccountDeletingInteractor(
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AccountDeleting {

    override fun close() {
        super.close()
        this.requestGateway.close()
    }

    override val isActive: Boolean get() {
        return this.task != null
    }

    /**
     * Clearing here means a cancelled deletion leaves no credentials or certificate on the
     * gateway.
     */
    override fun cancel() {
        this.task?.close()
        this.task = null
        this.requestGateway.certificate = null
        this.requestGateway.credentials = null
    }

    override fun deleteAccount(
        credentials: IDPointCredentials,
        certificate: IDPointCertificate,
        completion: () -> Unit
    ) {
        // Both values are set before the request starts, because the gateway's `deleteAccount`
        // takes no arguments of its own.
        this.requestGateway.credentials = credentials
        this.requestGateway.certificate = certificate

        lateinit var task: AutoCloseable
        task = this.requestGateway.deleteAccount {
            this.runManager {

                // A result from a cancelled or replaced request is dropped, leaving whatever a
                // newer call set on the gateway untouched.
                if (task !== this.task) return@runManager
                this.task = null

                // Cleared before `completion`, so the caller finds the gateway empty even if it
                // starts another deletion from inside `completion`.
                this.requestGateway.certificate = null
                this.requestGateway.credentials = null
                completion()
            }
        }
        this.task = task
    }

    private var task: AutoCloseable? = null

    private val requestGateway: CryptoTransportedRequestGateway =
        providerManager.provideCryptoTransportedRequests()
}
