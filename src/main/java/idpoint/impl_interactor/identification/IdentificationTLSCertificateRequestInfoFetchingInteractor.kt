/*
 * Fetches TLS certificate request info for identification through a secure transported request
 * gateway and maps the outcome onto the interactor's result type. A fetch starts a gateway request
 * and keeps its handle in request, and cancel closes and drops that handle. The callback hops
 * through runManager and reports only while the handle it belongs to is still stored. An
 * authorization observer copies the current credential requisites into the gateway, and close
 * releases both the gateway and the observer.
 */
package idpoint.impl_interactor.identification

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.identification.IdentificationTLSCertificateRequestInfoFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

internal class IdentificationTLSCertificateRequestInfoFetchingInteractor(
  val authorizationManager: AuthorizationManager,
  val errorManager: ErrorManager,
  val providerManager: ProviderManager,
  val runManager: RunManager
): IdentificationTLSCertificateRequestInfoFetching {



  override fun fetchTLSCertificateRequestInfo(
    completion: (result: IdentificationTLSCertificateRequestInfoFetching.Result) -> Unit
  ) {
    lateinit var request: AutoCloseable
    request = requestGateway.persistents.fetchIdentificationTLSCertificateRequestInfo { result ->
      runManager {
        // If cancel cleared the field or a newer fetch replaced it, this result is stale and is
        // dropped, so completion fires at most once, and only for the latest request.
        if(request !== this.request) return@runManager
        // Clearing before completion makes isActive read false inside the callback.
        this.request = null

        when(result) {
          is Result.Success ->
            completion(IdentificationTLSCertificateRequestInfoFetching.Result.InfoFetched(result.value))
            is Result.Failure ->
          if(result.error == RequestError.OperationUnavailable)
            // An unavailable operation is an expected outcome and is not reported to errorManager.
            completion(IdentificationTLSCertificateRequestInfoFetching.Result.IdentificationUnavailable)
          else {
            completion(IdentificationTLSCertificateRequestInfoFetching.Result.Failure)
            // Any other request error is reported after the caller has been told of the failure.
            errorManager(result.error)
          }
        }
      }
    }

    this.request = request
  }



  override fun close() {
    super.close()

    requestGateway.close()
    authorizationChangeObserver.close()
  }



  override val isActive get() = request != null



  override fun cancel() {
    request?.close()
    request = null
  }



  private val requestGateway = providerManager.provideSecureTransportedRequests()
  private var request: AutoCloseable? = null

  /**
   * Each authorization change resets the gateway's requisites, or sets them to null when there is
   * no authorization or no credentials.
   */
  private val authorizationChangeObserver =
    authorizationManager.addAuthorizationChangedObserver {
      requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
    }
}
