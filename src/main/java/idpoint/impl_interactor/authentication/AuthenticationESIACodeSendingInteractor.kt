/*
 * Sends an ESIA authorization code for one authentication purpose through the secure transported
 * request gateway and maps the reply to an AuthenticationESIACodeSending.Result passed to the
 * caller's completion. The task counts as active exactly while a request handle is held; cancel
 * and a received reply both clear it. An observer set up at construction keeps the gateway's
 * requisites in step with the current authorization, and close releases the gateway and that
 * observer.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.authentication_esia.AuthenticationESIACodeSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

internal class AuthenticationESIACodeSendingInteractor internal constructor(
    authenticationPurpose: IDPointAuthenticationPurpose,
    authorizationManager: AuthorizationManager,
    errorManager: ErrorManager,
    providerManager: ProviderManager,
    runManager: RunManager
) : AuthenticationESIACodeSending {

    override val isActive: Boolean
        get() = request != null

    val authenticationPurpose: IDPointAuthenticationPurpose
    val authorizationManager: AuthorizationManager
    val errorManager: ErrorManager
    val providerManager: ProviderManager
    private val requestGateway: SecureTransportedRequestGateway
    val runManager: RunManager
    private var request: AutoCloseable? = null
    private val authorizationChangeObserver: AutoCloseable

    init {
        this.authenticationPurpose = authenticationPurpose
        this.authorizationManager = authorizationManager
        this.errorManager = errorManager
        this.providerManager = providerManager
        requestGateway = providerManager.provideSecureTransportedRequests()
        this.runManager = runManager

        this.authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
            requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
        }
    }

    override fun close() {
        super.close()

        requestGateway.close()

        authorizationChangeObserver.close()
    }


    override fun cancel() {

        // After cancel the pending callback fails its identity check, so the completion is never
        // called.
        request?.close()
        request = null
    }

    override fun sendESIACode(code: String, completion: (AuthenticationESIACodeSending.Result) -> Unit) {

        // Each call overwrites request without closing the previous one; the earlier request's
        // callback then no longer matches and its completion is not called.
        lateinit var ref: AutoCloseable

        ref = requestGateway.persistents.sendAuthenticationESIAAuthorizationCode(
            code, authenticationPurpose) { result ->
            runManager.invoke {
                if (ref !== request) { return@invoke }

                request = null

                // Only the generic Failed case is passed to errorManager; unverified and
                // mismatched accounts come back as distinct results for the caller to handle.
                when (result) {
                    is Result.Success -> {
                        val info = result.value

                        completion(AuthenticationESIACodeSending.Result.Confirmed(
                            info.datedState))
                    }

                    is Result.Failure -> {
                        if (result.error == RequestError.AuthenticationConsumerAccountUnverified) {
                            completion(AuthenticationESIACodeSending.Result.UnverifiedESIAAccount)
                        }
                        else if (result.error is RequestError.AuthenticationConsumerAccountFieldsMismatched) {
                            // Hands the mismatched fields info to the caller so it can show what
                            // must be filled.
                            completion(AuthenticationESIACodeSending.Result.UnfilledESIAAccount(
                                (result.error as RequestError.AuthenticationConsumerAccountFieldsMismatched).fieldsInfo))
                        }
                        else {
                            completion(AuthenticationESIACodeSending.Result.Failed)

                            errorManager(result.error)
                        }
                    }
                }
            }
        }
        // Stored after the gateway call returns; the callback's identity check compares its own
        // handle against this value.
        request = ref
    }
}
