/*
 * Verifies a password recovery code in two gateway requests: first fetching a code handle, then
 * sending the code with that handle. Both steps share the request field, so isActive stays true
 * across the chain and cancel() closes whichever step is in flight. Each callback runs through
 * runManager and proceeds only if its task is still the stored one. Outcomes map onto
 * RecoveryPasswordCodeSending.Result, and only unexpected errors reach errorManager. An observer
 * keeps the requisites in step with authorization, and close() releases it along with the gateway.
 */
package idpoint.impl_interactor.recovery_password

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.recovery_password.RecoveryPasswordCodeSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

class RecoveryPasswordCodeSendingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : RecoveryPasswordCodeSending {
    // MARK: Public 🏷
    override val isActive: Boolean
        get() = request != null

    override fun close() {
        super.close()
        authorizationChangedObserver.close()
        requestGateway.close()
    }

    override fun cancel() {
        request?.close(); request = null
    }

    override fun sendCode(code: String, completion: (RecoveryPasswordCodeSending.Result) -> Unit) {
        // The callback only completes if this task is still the current request
        lateinit var task: AutoCloseable
        task = requestGateway.persistents.fetchPasswordRecoveryCodeHandle { result ->
            runManager {
            run {
              if (task === this.request) {
                this.request = null
              } else {
                return@runManager
              }
            }
            // On success the handle is passed to doSendCode, which stores the second task in
            // request in place of this one.
            when (result) {
              is Result.Success -> doSendCode(
                  code = code,
                  codeHandle = result.value,
                  completion = completion,
              )
              is Result.Failure -> when (result.error) {
                // A disabled service is an expected outcome, so it is not passed to errorManager.
                RequestError.OperationUnavailable -> completion(
                    RecoveryPasswordCodeSending.Result.PASSWORD_RECOVERY_DISABLED,
                )
                else -> {
                  completion(RecoveryPasswordCodeSending.Result.FAILURE)
                  errorManager(result.error)
                }
              }
            }
            }
        }
        this.request = task
    }

    // MARK: Private 🔒
    private var request: AutoCloseable? = null
    private val requestGateway: SecureTransportedRequestGateway = providerManager.provideSecureTransportedRequests()
    private val authorizationChangedObserver: AutoCloseable = authorizationManager.addAuthorizationChangedObserver {
        val credentials = authorizationManager.authorization?.authorizationCredentials
        requestGateway.requisites = credentials?.requisites
    }

    // MARK: Private 🔒
    private fun doSendCode(
        code: String,
        codeHandle: Int,
        completion: (RecoveryPasswordCodeSending.Result) -> Unit,
    ) {
        // This follows the same pattern as sendCode: the lateinit local lets the callback check
        // whether this second task is still current.
        lateinit var task: AutoCloseable
        task = requestGateway.persistents.sendPasswordRecoveryCode(
            code = code,
            codeHandle = codeHandle,
        ) { result ->
            runManager {
            run {
              // Cancelling after the second step starts closes this task and clears request, so a
              // result that still arrives is dropped here.
              if (task === this.request) {
                this.request = null
              } else {
                return@runManager
              }
            }
            when (result) {
              is Result.Success -> completion(RecoveryPasswordCodeSending.Result.SUCCESS)
              is Result.Failure -> when {
                // CodeInvalid and OperationUnavailable are expected outcomes mapped to their own
                // results, while any other error becomes FAILURE and is reported.
                result.error == RequestError.CodeInvalid -> completion(
                    RecoveryPasswordCodeSending.Result.WRONG_CODE,
                )
                result.error == RequestError.OperationUnavailable -> completion(
                    RecoveryPasswordCodeSending.Result.PASSWORD_RECOVERY_DISABLED,
                )
                else -> {
                  completion(RecoveryPasswordCodeSending.Result.FAILURE)
                  errorManager(result.error)
                }
              }
            }
            }
        }
        // This is assigned after the gateway call returns. Until then request is null, because
        // sendCode's callback cleared it before calling this method.
        request = task
    }
}
