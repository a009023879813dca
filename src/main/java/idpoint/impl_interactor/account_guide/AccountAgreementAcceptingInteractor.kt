/*
 * Sends an acceptance of the license agreement, stamped with the caller's time, through the secure
 * transported request gateway, then calls the completion on the run manager. An observer
 * registered at construction copies the current authorization's requisites into the gateway on
 * every authorization change, so a send uses the credentials from the latest change. Only one
 * request handle is tracked at a time: isActive reports whether it is pending, cancel() drops it,
 * and close() releases both the gateway and the observer.
 */
package idpoint.impl_interactor.account_guide

import idpoint.domain_interactor.account_guide.AccountAgreementAccepting
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull

public class AccountAgreementAcceptingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : AccountAgreementAccepting {
    /**
     * Handle of the pending send, or null when idle; the callback compares its own handle with
     * this field to detect cancellation or replacement.
     */
    private var request: AutoCloseable? = null
    private val requestGateway = providerManager.provideSecureTransportedRequests()
    /**
     * Kept so close() can unregister it; the requisites become null when there is no authorization
     * or it has no credentials.
     */
    private val authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
        requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
    }

    override fun close() {
        super.close()
        requestGateway.close()
        authorizationChangeObserver.close()
    }

    override val isActive: Boolean get() {
        return request != null
    }

    override fun cancel() {
        // Closing the handle stops the send, and nulling the field makes any late callback fail
        // the identity check.
        request?.close()
        request = null
    }

    override fun acceptAgreement(time: Long, completion: () -> Unit) {
        // The lateinit local lets the callback capture the exact handle the send returns, for the
        // identity check below.
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.sendLicenseAgreementAccepting(time) { result ->
            runManager {
                // Ignore the result of a request that was cancelled or replaced
                if (request !== this@AccountAgreementAcceptingInteractor.request) {
                    return@runManager
                }
                // Cleared before completion runs, so isActive is already false inside it.
                this@AccountAgreementAcceptingInteractor.request = null
                completion()
                // Runs after completion and regardless of outcome; any error the result carries is
                // reported at SILENT level.
                errorManager(result.errorOrNull, ErrorManager.NotificationLevel.SILENT)
            }
        }
        // Stored after the send returns; isActive is true from here until the callback or
        // cancel() clears it.
        this.request = request
    }
}
