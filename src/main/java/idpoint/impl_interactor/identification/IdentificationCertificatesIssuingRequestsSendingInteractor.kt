/*
 * Sends a batch of PKCS10 requests with secret keys, keyed by Int, over a secure request gateway
 * and reports success as a Boolean to a completion. An observer registered at construction keeps
 * the gateway's requisites in step with the current authorization credentials. Only the latest
 * handle in request is honoured, so responses to cancelled or replaced sends are ignored. close
 * runs super.close, then shuts the gateway and removes the observer.
 */
package idpoint.impl_interactor.identification

import idpoint.domain.idpoint.IDPointPKCS10AndSecretKey
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.identification.IdentificationCertificatesIssuingRequestsSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

class IdentificationCertificatesIssuingRequestsSendingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : IdentificationCertificatesIssuingRequestsSending {

    private val requestGateway = providerManager.provideSecureTransportedRequests()

    /**
     * When authorization or its credentials are null, the gateway's requisites become null.
     */
    private val authorizationChangeObserver =

        authorizationManager.addAuthorizationChangedObserver {

            requestGateway.requisites =

                authorizationManager.authorization?.authorizationCredentials?.requisites

        }

    override fun close() {

        super.close()

        requestGateway.close()

        authorizationChangeObserver.close()

    }

    override val isActive: Boolean get() = request != null
    override fun cancel() { request?.close(); request = null }

    override fun sendCertificatesIssuingRequests(
        requests: Map<Int, IDPointPKCS10AndSecretKey>,
        completion: (completionValue: Boolean) -> Unit
    ) {

        // lateinit lets the callback compare itself with the handle that exists only once the send
        // call has returned.
        lateinit var request: AutoCloseable

        request =
            requestGateway.persistents.sendIdentificationCertificatesIssuingRequest(
                requests
            ) { result ->

            runManager {

                // Responses of cancelled or superseded requests are dropped
                if (request !== this.request) return@runManager

                // The handle is cleared before completion runs, so isActive is already false
                // inside completion.
                this.request = null

                when (result) {

                    is Result.Success -> { completion(true) }

                    is Result.Failure -> {

                        // OperationUnavailable is reported to completion as true, the same as a
                        // successful send, and no error is raised.
                        if (result.error == RequestError.OperationUnavailable) {

                            completion(true)

                            return@runManager

                        }

                        // Any other failure gives false, and the error goes to errorManager at
                        // SILENT level after completion.
                        completion(false)

                        errorManager(result.error, ErrorManager.NotificationLevel.SILENT)

                    }

                }

            }

        }

        // The new handle replaces an earlier one without closing it; that earlier send's response
        // is then dropped by the identity check.
        this.request = request

    }

    private var request: AutoCloseable? = null

}
