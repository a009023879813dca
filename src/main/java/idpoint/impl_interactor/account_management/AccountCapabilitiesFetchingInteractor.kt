/*
 * Fetches the account's capabilities through the request manager's persistent requests and copies
 * a successful result into the persistence manager. The single pending request handle is the whole
 * state. It makes the interactor active, lets cancel close it, and is compared inside the callback
 * so that a result from a cancelled or replaced request is dropped. A current result clears the
 * handle, stores any values, runs the caller's completion, then passes any error to the error
 * manager silently.
 */
package idpoint.impl_interactor.account_management

import idpoint.domain_gateway.request.requests.AccountCertificateRequests
import idpoint.domain_interactor.account_management.AccountCapabilitiesFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.RequestManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class AccountCapabilitiesFetchingInteractor(

    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val requestManager: RequestManager,
    val runManager: RunManager,

): AccountCapabilitiesFetching
{
    // Non-null only while a fetch is pending: assigned after the request call returns and cleared
    // by cancel or by the matching callback.
    private var request: AutoCloseable? = null

    // Common

    override val isActive: Boolean get() {
        return this.request != null
    }

    override fun cancel() {
        this.request?.close()
        this.request = null
    }

    // Work

    override fun fetchAccountCapabilities(completion: () -> Unit) {
        // Start request.
        lateinit var request: AutoCloseable
        // The local lateinit lets the callback compare its own handle with this.request; a second
        // call replaces this.request, so only the newest callback passes the check.
        request = this.requestManager().persistents.fetchAccountCapabilities { result ->
            // Run in main.
            this.runManager {
                // Check self.
                if (request != this.request) {
                    return@runManager
                }
                // Cleared before completion runs, so isActive is already false when the caller is
                // notified.
                this.request = null
                // Set result to persistence.
                result.valueOrNull?.let { accountCapabilities ->
                    setAccountCapabilities(this.persistenceManager, accountCapabilities)
                }
                // Complete task.
                completion()
                // Notify error to user.
                this.errorManager(result.errorOrNull, notificationLevel = ErrorManager.NotificationLevel.SILENT)
            }
        }
        // Publishing the handle is what makes isActive true and lets the callback's identity check
        // accept this result.
        this.request = request
    }
}


// Private

private fun setAccountCapabilities(
    persistenceManager: PersistenceManager,
    accountCapabilities: AccountCertificateRequests.AccountCapabilities
) {
    // Runs only for a successful result, and each field overwrites what an earlier fetch stored; a
    // failure leaves stored values unchanged.
    persistenceManager.fnsCertificateInfoUrl = accountCapabilities.fnsCertificateInfoUrl
    persistenceManager.isOrganizationCertificateIssuingAvailable = accountCapabilities.organizationCertificateAvailabled
    persistenceManager.isQualifiedCertificateIssuingAvailable = accountCapabilities.qualifiedCertificateAvailabled
    persistenceManager.isServiceCertificateIssuingAvailable = accountCapabilities.serviceCertificateIssuingAvailabled
    persistenceManager.isTLSCertificateReissuingAvailable = accountCapabilities.tlsCertificateIssuingAvailabled
}
