/*
 * Sends an EBS session code for a fixed authentication purpose through a secure request gateway
 * and maps the response to EBSSession, EBSUnavailable or Failed. An observer set up at
 * construction keeps the gateway's requisites in step with the current authorization. Only the
 * handle stored in request counts: cancel or a newer send causes earlier responses to be dropped
 * when they arrive.
 */
package idpoint.impl_interactor.authentication_ebs

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSSessionCodeSending.Result
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result.Failure
import iit.trustlib.kotlin.Result.Success

internal class AuthenticationEBSSessionCodeSendingInteractor(
  val authenticationPurpose: IDPointAuthenticationPurpose,
  val authorizationManager: AuthorizationManager,
  val errorManager: ErrorManager,
  val providerManager: ProviderManager,
  val runManager: RunManager
): AuthenticationEBSSessionCodeSending {

  private var request: AutoCloseable? = null

  private val requestGateway = providerManager.provideSecureTransportedRequests()

  /**
   * When there is no authorization, the null-checked calls yield null, so the gateway's requisites
   * are cleared rather than left holding old credentials.
   */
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

  override fun sendSessionCode(
    sessionCode: String,
    completion: (Result) -> Unit
  ) {
    // Filled in from the gateway's return value; the callback compares it by reference with
    // request to tell whether this call is still the current one.
    lateinit var requestHandle: AutoCloseable

    requestGateway.persistents.sendAuthenticationEBSAuthorizationSessionCode(
      sessionCode = sessionCode,
      authenticationPurpose = authenticationPurpose
    ) { result ->
      runManager {
        // Responses of cancelled or replaced requests are ignored
        if (requestHandle !== request) { return@runManager }

        // Cleared before completion so isActive already reads false when the caller's callback
        // runs.
        request = null

        when (result) {
          is Success -> {
            completion(Result.EBSSession(result.value))
          }
          is Failure -> {
            // A field-mismatch error becomes EBSUnavailable without reaching errorManager; any
            // other error yields Failed and is also reported.
            if (result.error is RequestError.AuthenticationConsumerAccountFieldsMismatched) {
              completion(Result.EBSUnavailable)
            } else {
              completion(Result.Failed)

              errorManager(result.error)
            }
          }
        }
      }
    }.also { requestHandle = it }
      .also { request = it }
  }

}
