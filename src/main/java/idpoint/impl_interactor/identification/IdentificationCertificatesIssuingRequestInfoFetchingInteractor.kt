/*
 * Fetches identification certificate request info over a secure request gateway and hands it once
 * to a completion as a map keyed by Int. An observer registered at construction copies the current
 * authorization credentials' requisites into the gateway. Only the handle in request counts:
 * cancel, or a newer fetch, makes any earlier response be ignored. close runs super.close, then
 * shuts the gateway and removes the observer.
 */
package idpoint.impl_interactor.identification

import idpoint.domain.idpoint.IDPointCertificateRequestInfo
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.identification.IdentificationCertificatesIssuingRequestInfoFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

class IdentificationCertificatesIssuingRequestInfoFetchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : IdentificationCertificatesIssuingRequestInfoFetching {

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

    override fun fetchCertificatesRequestInfo(
        completion: (completionValue: Map<Int, IDPointCertificateRequestInfo>?) -> Unit
    ) {

        // lateinit lets the callback compare itself against the handle returned by the gateway
        // call, which exists only after that call returns.
        lateinit var request: AutoCloseable

        request = requestGateway.persistents.fetchIdentificationCertificatesRequestInfo { result ->

            runManager {

                // Responses of cancelled or superseded requests are dropped
                if (request !== this.request) return@runManager

                // The handle is cleared before completion runs, so isActive is already false
                // inside completion.
                this.request = null

                when (result) {

                    is Result.Success -> { completion(result.value) }

                    is Result.Failure -> {

                        // OperationUnavailable counts as a result with no entries: completion gets
                        // an empty map and no error is reported.
                        if (result.error == RequestError.OperationUnavailable) {

                            completion(emptyMap())

                            return@runManager

                        }

                        // Any other failure gives null, and the error goes to errorManager at
                        // SILENT level after completion has run.
                        completion(null)

                        errorManager(result.error, ErrorManager.NotificationLevel.SILENT)

                    }

                }

            }

        }

        // The new handle replaces any earlier one without closing it; the earlier response then
        // fails the identity check and is dropped.
        this.request = request

    }

    private var request: AutoCloseable? = null

}
