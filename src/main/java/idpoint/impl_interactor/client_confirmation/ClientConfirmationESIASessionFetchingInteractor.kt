/*
 * Fetches a session URL and identifier through a secure transported request gateway and hands them
 * to the caller. It keeps at most one tracked request, whose replies are handed to
 * `runManager.invoke` and dropped unless still current. The completion gets an `ESIASession` on
 * success and null on failure. Afterwards `errorOrNull` of the result goes to the error manager on
 * every handled reply, including successful ones.
 */
package idpoint.impl_interactor.client_confirmation

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIASessionFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class ClientConfirmationESIASessionFetchingInteractor(
  val errorManager: ErrorManager,
  val providerManager: ProviderManager,
  val runManager: RunManager
): ClientConfirmationESIASessionFetching
{
  private val requestGateway: SecureTransportedRequestGateway

  // Handle of the request in flight; null means idle, and `cancel` sets it null so late replies
  // are ignored.
  private var request: AutoCloseable? = null

  init
  {
    this.requestGateway = providerManager.provideSecureTransportedRequests()
    requestGateway.requisites = IDPointTokenAndPhone(
        "",
        ""
      )
  }

  override fun close()
  {
    super.close()
    // Releases the gateway obtained in `init`, which this interactor owns.
    requestGateway.close()
  }

  override val isActive: Boolean get() =
    request != null

  override fun cancel()
  {
    request?.close()
    request = null
  }

  override fun fetchESIASession(
    completion: (ClientConfirmationESIASessionFetching.ESIASession?) -> Unit
  )
  {
    // Declared before the call because the callback compares against the handle the call returns.
    lateinit var task: AutoCloseable
    task = requestGateway.persistents.fetchClientESIAAuthorizationSession {
        result ->

      runManager.invoke {
        // Ignore results of cancelled or superseded requests
        if (task !== request) { return@invoke }
        // Cleared before the completion so `isActive` is false inside it.
        request = null

        val clientAuthorizationSession = result.valueOrNull
        // A failure gives the caller only null; the error itself goes to the error manager below.
        completion(
          clientAuthorizationSession?.let {
            ClientConfirmationESIASessionFetching.ESIASession(
              it.sessionUrl,
              it.sessionIdentifier
            )
          }
        )
        errorManager(
          result.errorOrNull
        )
      }
    }

    // Set once the request is started. isActive stays true until the result is handled or cancel
    // is called.
    this.request = task
  }
}
