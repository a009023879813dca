/*
 * Sends the identification recovery begin request and tells a completion whether the operation
 * started. isActive is derived from the stored request, which each response clears once it matches
 * by identity. After cancel or a newer sendLaunch, an older response is dropped and its completion
 * is not called. Responses are handled through runManager.
 */
package idpoint.impl_interactor.identification

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.identification.IdentificationLaunchSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result

public class IdentificationLaunchSendingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : IdentificationLaunchSending {
    private var request: AutoCloseable? = null

    private val requestGateway: SecureTransportedRequestGateway = providerManager.provideSecureTransportedRequests()

    private val authorizationChangedObserver: AutoCloseable = authorizationManager.addAuthorizationChangedObserver {
        requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
    }

    override val isActive: Boolean
        get() = request != null

    override fun close() {
        super.close()
        authorizationChangedObserver.close()
        requestGateway.close()
    }

    /**
     * Clearing the field makes any late response fail the identity check, so its completion is not
     * called.
     */
    override fun cancel() {
        request?.close()
        request = null
    }

    override fun sendLaunch(completion: (started: Boolean) -> Unit) {
        // lateinit lets the callback refer to its own task before the gateway call has returned
        // it.
        lateinit var task: AutoCloseable
        task = requestGateway.persistents.sendIdentificationRecoveryBegin { operationDidStartResult ->
            runManager.invoke {
                val previousRequest = request
                val thisRequest = task
                if (thisRequest !== previousRequest) {
                    return@invoke
                }
                request = null
                when (operationDidStartResult) {
                    is Result.Success -> completion(true)
                    is Result.Failure ->
                        when (operationDidStartResult.error) {
                            // An operation that is already active counts as started, so the
                            // completion receives true and no error is reported.
                            RequestError.OperationIsActive -> completion(true)
                            else -> {
                                // Other failures report false to the completion first and then
                                // pass the error to errorManager.
                                completion(false)
                                errorManager(operationDidStartResult.error)
                            }
                        }
                }
            }
        }
        request = task
    }
}
