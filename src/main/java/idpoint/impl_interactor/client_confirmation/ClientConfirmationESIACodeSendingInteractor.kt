/*
 * Sends a code together with a client session through a secure transported request gateway and
 * turns the reply into a result for the caller. Only one request is tracked at a time, in
 * `request`. Each reply is handed to `runManager.invoke` and is dropped there unless its task is
 * still the tracked one. A success yields `Confirmed` with the phone number and organizations, and
 * two account errors get their own results. Any other error yields `Failed` and is then passed to
 * the error manager.
 */
package idpoint.impl_interactor.client_confirmation

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.client_confirmation.ClientConfirmationESIACodeSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

class ClientConfirmationESIACodeSendingInteractor(
  val errorManager: ErrorManager,
  val providerManager: ProviderManager,
  val runManager: RunManager
): ClientConfirmationESIACodeSending
{
  // Obtained once per interactor and owned by it, so it is closed in `close`.
  private val requestGateway: SecureTransportedRequestGateway

  // Handle of the request in flight, or null when idle; callbacks compare their own handle to it
  // by identity.
  private var request: AutoCloseable? = null

  init
  {
    this.requestGateway = providerManager.provideSecureTransportedRequests()
    // Requisites are assigned once at construction, before any request is sent through the
    // gateway.
    requestGateway.requisites = IDPointTokenAndPhone(
        "",
        ""
      )
  }

  override fun close()
  {
    super.close()
    // Releases the gateway this interactor obtained in `init`.
    requestGateway.close()
  }

  override val isActive: Boolean get() =
    request != null

  override fun cancel()
  {
    // A callback that still arrives later finds `request` null, fails the identity check and is
    // ignored, so the completion is not called.
    request?.close()
    request = null
  }

  override fun sendESIACode(
    code: String,
    clientSession: String,
    completion: (ClientConfirmationESIACodeSending.Result) -> Unit
  )
  {
    // `lateinit` because the callback refers to the handle that `sendClientESIAAuthorizationCode`
    // itself returns.
    lateinit var task: AutoCloseable
    task = requestGateway.persistents.sendClientESIAAuthorizationCode(
      code,
      clientSession
    ) {
      result ->

      runManager.invoke {
        // Ignore results of cancelled or superseded requests
        if (task !== request) { return@invoke }
        // Cleared before the completion runs, so isActive is already false there and a new code
        // can be sent from inside it.
        request = null

        when (result)
        {
          is Result.Success ->
          {
            completion(
              ClientConfirmationESIACodeSending.Result.Confirmed(
                result.value.phoneNumber,
                result.value.organizations
              )
            )
          }

          is Result.Failure ->
          {
            when (val error = result.error)
            {
              // This error is matched by equality, not by type, and is not passed to the error
              // manager.
              RequestError.AuthenticationConsumerAccountUnverified ->
              {
                completion(
                  ClientConfirmationESIACodeSending.Result.UnverifiedESIAAccount
                )
              }

              is RequestError.AuthenticationConsumerAccountFieldsMismatched ->
              {
                // Carries the error's `fieldsInfo` to the caller; this error is also not passed to
                // the error manager.
                completion(
                  ClientConfirmationESIACodeSending.Result.UnfilledESIAAccount(
                    error.fieldsInfo
                  )
                )
              }

              else ->
              {
                completion(
                  ClientConfirmationESIACodeSending.Result.Failed
                )
                // Runs after the completion, so the caller has its `Failed` result before the
                // error is handled.
                errorManager(error)
              }
            }
          }
        }
      }
    }

    // Stays set until the result is handled or cancel is called. isActive reports exactly this.
    this.request = task
  }
}
