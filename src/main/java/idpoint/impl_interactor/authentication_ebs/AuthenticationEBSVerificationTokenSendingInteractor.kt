/*
 * Sends an EBS verification token for a fixed authentication purpose through a secure request
 * gateway and passes back the authorization signature, or null if the request failed. An
 * authorization observer registered at construction copies the current requisites into the
 * gateway, and close removes it together with the gateway. Responses are delivered on the run
 * manager only while their handle is still the one held in request.
 */
package idpoint.impl_interactor.authentication_ebs

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSVerificationTokenSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

internal class AuthenticationEBSVerificationTokenSendingInteractor(
  val authenticationPurpose: IDPointAuthenticationPurpose,
  val authorizationManager: AuthorizationManager,
  val errorManager: ErrorManager,
  val providerManager: ProviderManager,
  val runManager: RunManager
): AuthenticationEBSVerificationTokenSending {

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

  /**
   * After this, isActive is false, and any pending reply no longer matches request, so it is
   * ignored.
   */
  override fun cancel() {
    request?.close()
    request = null
  }

  override fun sendVerificationToken(
    verificationToken: String,
    completion: (authorizationSignature: String?) -> Unit
  ) {
    // Assigned from the gateway's return value by the first also; the second also then makes it
    // the current request.
    lateinit var requestHandle: AutoCloseable

    requestGateway.persistents.sendAuthenticationEBSVerificationToken(
      verificationToken = verificationToken,
      authenticationPurpose = authenticationPurpose
    ) { result ->
      runManager {
        // Responses of cancelled or replaced requests are ignored
        if (requestHandle !== request) { return@runManager }

        request = null

        completion(result.valueOrNull)

        errorManager(result.errorOrNull)
      }
    }.also { requestHandle = it }
      .also { request = it }
  }

}
