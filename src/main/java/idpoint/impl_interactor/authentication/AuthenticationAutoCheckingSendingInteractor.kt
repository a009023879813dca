/*
 * Sends an automatic authentication request for a fixed purpose and passes the resulting dated
 * workflow state to the caller. An observer registered at construction keeps the request gateway's
 * requisites in step with the current authorization. A single request field marks the pending
 * call, so isActive, cancel and the result callback all agree on which request is current.
 */
package idpoint.impl_interactor.authentication

import idpoint.domain.idpoint.IDPointAuthenticationPurpose
import idpoint.domain.idpoint.IDPointWorkflowDatedState
import idpoint.domain_interactor.authentication.AuthenticationAutoCheckingSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class AuthenticationAutoCheckingSendingInteractor(
    val authenticationPurpose: IDPointAuthenticationPurpose,
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : AuthenticationAutoCheckingSending {

    private var request: AutoCloseable? = null

    /**
     * Created once per interactor and closed in close, together with the observer.
     */
    private val requestGateway =
        providerManager.provideSecureTransportedRequests()

    /**
     * Runs on each authorization change and copies the credentials' requisites into the gateway,
     * or null when there is no authorization or no credentials.
     */
    private val authorizationChangeObserver =
        authorizationManager.addAuthorizationChangedObserver {
            val authorization =
                authorizationManager.authorization

            val requisites =
                authorization?.authorizationCredentials?.requisites

            requestGateway.requisites = requisites
        }

    override val isActive: Boolean
        get() = request != null

    /**
     * Closing and clearing the field makes any late result fail the identity check below, so that
     * result is dropped.
     */
    override fun cancel() {
        request?.close()
        request = null
    }

    override fun close() {
        super.close()

        requestGateway.close()
        authorizationChangeObserver.close()
    }

    override fun sendAutoChecking(
        completion: (IDPointWorkflowDatedState?) -> Unit
    ) {
        // This local handle is captured by the callback so the callback can compare its own
        // request with the field; it is lateinit because the handle exists only after the send
        // call returns.
        lateinit var request: AutoCloseable

        request = requestGateway.persistents.sendAutomaticAuthentication(
            authenticationPurpose,
        ) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (request !== this@AuthenticationAutoCheckingSendingInteractor.request) {
                    return@runManager
                }

                // Cleared before completion runs, so isActive is already false while the caller
                // reacts to the result.
                this@AuthenticationAutoCheckingSendingInteractor.request = null

                // Completion gets null whenever the result carries no value.
                val datedState = result.valueOrNull?.datedState

                completion(datedState)

                // Runs after completion and receives the result's error, if there is one.
                errorManager(result.errorOrNull)
            }
        }

        // Replaces any earlier pending handle without closing it; that earlier request's result is
        // then dropped by the identity check.
        this.request = request
    }
}
