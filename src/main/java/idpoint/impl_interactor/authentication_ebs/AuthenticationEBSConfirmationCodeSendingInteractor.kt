/*
 * Sends an EBS confirmation code for a fixed authentication purpose through the secure request
 * gateway and passes the resulting dated workflow state to a completion. A request counts as
 * active while its handle is stored, and cancel closes the handle and drops it so that a late
 * response is ignored. The authorization observer keeps the gateway's requisites matched to the
 * current credentials.
 */
package idpoint.impl_interactor.authentication_ebs

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.authentication_ebs.AuthenticationEBSConfirmationCodeSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class AuthenticationEBSConfirmationCodeSendingInteractor(
    val authenticationPurpose: IDPointAuthenticationPurpose,
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AuthenticationEBSConfirmationCodeSending {

    private val requestGateway: SecureTransportedRequestGateway = providerManager.provideSecureTransportedRequests()
    private var request: AutoCloseable? = null

    private val authorizationChangeObserver = authorizationManager.addAuthorizationChangedObserver {
        val requisites = authorizationManager.authorization?.authorizationCredentials?.requisites
        requestGateway.requisites = requisites
    }

    /**
     * True from sendConfirmationCode until the response is handled or cancel runs.
     */
    override val isActive: Boolean
        get() = request != null

    override fun close() {
        super.close()
        requestGateway.close()
        authorizationChangeObserver.close()
    }

    override fun cancel() {
        request?.close()
        request = null
    }

    /**
     * A second call replaces the stored handle, so the earlier request's response fails the
     * identity check and is ignored.
     */
    override fun sendConfirmationCode(confirmationCode: String, completion: (IDPointWorkflowDatedState?) -> Unit) {
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.sendAuthenticationEBSConfirmationCode(confirmationCode, authenticationPurpose) { result ->
            runManager {
                // Responses of superseded or cancelled requests are ignored
                if (request === this.request) {
                    // Cleared first, so isActive already reads false inside the completion.
                    this.request = null
                    val datedState = result.valueOrNull
                    // On failure the completion gets null; the error, or null on success, goes to
                    // errorManager after the completion.
                    completion(datedState?.datedState)
                    errorManager(result.errorOrNull)
                }
            }
        }
        this.request = request
    }
}
