/*
 * Fetches the EBS authorization session for a fixed authentication purpose through a secure
 * request gateway and hands the caller the session string, or null when the request failed. It
 * keeps the gateway's requisites in step with the current authorization through an observer. It
 * honours only the response of the request stored in request, so cancel or a newer fetch silences
 * any earlier pending reply.
 */
package idpoint.impl_interactor.authentication_ebs

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class AuthenticationEBSSessionFetchingInteractor(
  val authenticationPurpose: IDPointAuthenticationPurpose,
  val authorizationManager: AuthorizationManager,
  val errorManager: ErrorManager,
  val providerManager: ProviderManager,
  val runManager: RunManager
): AuthenticationEBSSessionFetching {

  /**
   * Non-null from fetchSession until its response is handled or cancel runs; isActive reads
   * exactly this.
   */
  private var request: AutoCloseable? = null

  private val requestGateway = providerManager.provideSecureTransportedRequests()

  private val authorizationChangeObserver =
      authorizationManager.addAuthorizationChangedObserver {
        val authorizationCredentials = authorizationManager.authorization?.authorizationCredentials

        val requisites =
            authorizationCredentials?.requisites

        requestGateway.requisites = requisites
      }

  override val isActive get() = request != null

  override fun close() {
    super.close()

    requestGateway.close()

    authorizationChangeObserver.close()
  }

  override fun cancel() {
    request?.close()
    request = null
  }

  override fun fetchSession(completion: (session: String?) -> Unit) {
    lateinit var requestHandle: AutoCloseable

    requestGateway.persistents.fetchAuthenticationEBSAuthorizationSession(
      authenticationPurpose = authenticationPurpose
    ) { result ->
      runManager {
        // Responses of cancelled or replaced requests are ignored
        if (requestHandle !== request) { return@runManager }

        request = null

        // The caller gets null on failure and never sees the error itself; errorManager then
        // receives errorOrNull, which is null on success.
        completion(result.valueOrNull)

        errorManager(result.errorOrNull)
      }
    }.also { requestHandle = it }
     .also { request = it }
  }

}
