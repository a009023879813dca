/*
 * Creates an account from a phone number and optional organization fields through a secure
 * transported request gateway, and reports the outcome through the run manager. Each call keeps
 * the returned handle in `task`. The callback compares its own handle with the stored one, so a
 * result that arrives after `cancel()` or a newer call is dropped. `isActive` is true while a
 * handle is stored.
 */
package idpoint.impl_interactor.account

import idpoint.domain.idpoint.IDPointCertificateRequestField
import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.account.AccountCreating
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class AccountCreatingInteractor(
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AccountCreating {

    override fun close() {
        super.close()
        this.requestGateway.close()
    }

    override fun createAccount(
        phoneNumber: String,
        organizationInfo: Map<IDPointCertificateRequestField, String>?,
        completion: (Boolean) -> Unit
    ) {
        // `lateinit` lets the callback refer to the handle that this same call returns, so it can
        // check whether its request is still the current one.
        lateinit var task: AutoCloseable
        task = this.requestGateway.persistents.createAccount(
            phoneNumber,
            organizationInfo
        ) { result ->
            this.runManager {

                // If `cancel()` or a later `createAccount` has replaced `this.task`, the result is
                // ignored and `completion` is never called.
                if (task !== this.task) return@runManager
                this.task = null

                // Success means the result holds a value; the error, which is null on success, is
                // passed to the error manager after `completion`.
                completion(result.valueOrNull != null)
                this.errorManager(result.errorOrNull)
            }
        }
        // A later call overwrites this handle, so only the newest request's result is delivered.
        this.task = task
    }

    override val isActive: Boolean get() {
        return this.task != null
    }

    override fun cancel() {
        this.task?.close()
        this.task = null
    }

    private var task: AutoCloseable? = null

    /**
     * The gateway is built once per interactor, is given requisites before any request, and is
     * released in `close()`.
     */
    private val requestGateway: SecureTransportedRequestGateway = run {

        val result = providerManager.provideSecureTransportedRequests()
        result.requisites = IDPointTokenAndPhone("", "")
        return@run result
    }
}
