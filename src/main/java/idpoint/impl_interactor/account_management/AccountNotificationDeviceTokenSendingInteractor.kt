/*
 * Sends a device token with its label through a secure transported request gateway, tracking only
 * the latest request as active. An observer registered at construction copies the current
 * authorization's credential requisites onto the gateway whenever authorization changes. Each
 * response is handled through runManager. A response whose request is no longer the tracked one is
 * dropped by an identity check; otherwise completion gets success, then any error is reported
 * silently.
 */
package idpoint.impl_interactor.account_management

import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.account_management.AccountNotificationDeviceTokenSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class AccountNotificationDeviceTokenSendingInteractor(val authorizationManager: AuthorizationManager,
                                                      val errorManager: ErrorManager,
                                                      val providerManager: ProviderManager,
                                                      val runManager: RunManager)
    : AccountNotificationDeviceTokenSending
{
    private val requestGateway: SecureTransportedRequestGateway
    private val authorizationChangeObserver: AutoCloseable

    private var request: AutoCloseable? = null

    // Closes the gateway and removes the authorization observer after the inherited close.
    override fun close()
    {
        super.close()
        requestGateway.close()
        authorizationChangeObserver.close()
    }

    override val isActive get() = request != null

    override fun cancel()
    {
        // Closing the request and nulling the slot makes any late callback fail the identity
        // check, so completion never runs after a cancel.
        request?.close()
        request = null
    }

    override fun sendNotificationDeviceToken(deviceToken: String, deviceLabel: String, completion: (Boolean) -> Unit)
    {
        // Declared separately so the callback can compare itself with the active request
        lateinit var currentRequest: AutoCloseable
        currentRequest = requestGateway.persistents.sendNotificationToken(deviceToken, deviceLabel) { response ->
            runManager run@{
                if (currentRequest !== request)
                    return@run

                // Cleared before completion runs, so isActive is already false inside it and
                // completion may start a new send.
                request = null

                // True only when the response carries a value; an error-only response gives false.
                completion(response.valueOrNull != null)
                errorManager(response.errorOrNull, ErrorManager.NotificationLevel.SILENT)
            }
        }
        // The new request replaces the slot without closing an earlier one; that earlier one's
        // callback is then ignored.
        request = currentRequest
    }

    init
    {
        requestGateway = providerManager.provideSecureTransportedRequests()
        // Requisites become null when there is no authorization or no credentials.
        authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
            requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
        }
    }
}
