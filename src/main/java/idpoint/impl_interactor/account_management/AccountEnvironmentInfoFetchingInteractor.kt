/*
 * Fetches an account environment info string through a secure transported request gateway that
 * this interactor creates for itself. At construction the gateway's requisites are set to an
 * IDPointTokenAndPhone of two empty strings and are never changed afterwards. A single pending
 * request handle drives isActive, cancel and the callback's self-check. The completion receives
 * the value or null, and any error then goes to the error manager silently.
 */
package idpoint.impl_interactor.account_management

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.account_management.AccountEnvironmentInfoFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class AccountEnvironmentInfoFetchingInteractor(

    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,

): AccountEnvironmentInfoFetching
{
    private var request: AutoCloseable? = null
    // Owned per instance and closed in close after the supertype's close, so no fetch should be
    // started after close.
    private val requestGateway: SecureTransportedRequestGateway =
        this.providerManager.provideSecureTransportedRequests().also { requestGateway ->
            // Empty authorization requisites.
            requestGateway.requisites = IDPointTokenAndPhone("", "")
        }

    // Common

    override fun close() {
        // Super.
        super<AccountEnvironmentInfoFetching>.close()
        // Gateway.
        this.requestGateway.close()
    }

    // Work

    override val isActive: Boolean get() {
        return this.request != null
    }

    override fun cancel() {
        this.request?.close()
        this.request = null
    }

    override fun fetchEnvironmentInfo(completion: (environmentInfo: String?) -> Unit) {
        // Start request.
        lateinit var request: AutoCloseable
        // The callback checks its own captured handle against this.request, so cancel or a newer
        // fetch makes this result be ignored.
        request = this.requestGateway.fetchAccountEnvironmentInfo { result ->
            // Run in main.
            this.runManager {
                // Check self.
                if (request != this.request) {
                    return@runManager
                }
                // Cleared before completion so isActive reads false inside it.
                this.request = null
                // Complete task.
                completion(result.valueOrNull)
                // Notify error to user.
                this.errorManager(result.errorOrNull, notificationLevel = ErrorManager.NotificationLevel.SILENT)
            }
        }
        // Set after the call returns; this is what makes isActive true.
        this.request = request
    }
}
