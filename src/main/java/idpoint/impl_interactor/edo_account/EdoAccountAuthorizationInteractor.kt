/*
 * Authorizes once by fetching an EDO auth token for a login and password and turning the outcome
 * into an EdoAccountAuthorization.Result. It does not retry. The gateway callback runs through
 * runManager, and only the callback of the current request reaches its completion, so cancel or a
 * newer authorize call silences older requests.
 */
package idpoint.impl_interactor.edo_account

import idpoint.domain.edo.EdoLoginAndPassword
import idpoint.domain_gateway.request.EdoRequestError
import idpoint.domain_gateway.request.EdoRequestGateway
import idpoint.domain_interactor.edo_account.EdoAccountAuthorization
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

internal class EdoAccountAuthorizationInteractor(
    private val errorManager: ErrorManager,
    providerManager: ProviderManager,
    private val runManager: RunManager,
): EdoAccountAuthorization {

    override fun close() {
        super.close()

        requestGateway.close()
    }

    private val requestGateway: EdoRequestGateway

    init {
        val requestGateway = providerManager.provideEdoRequests()
        requestGateway.edoAuthorized = true
        requestGateway.edoAuthToken = ""

        this.requestGateway = requestGateway
    }

    // Current Task
    override val isActive: Boolean get() = request != null

    /**
     * A callback that still arrives after this fails the ref check, so its completion is never
     * invoked.
     */
    override fun cancel() {
        request?.close()
        request = null
    }

    // - Cancelable Work

    // -- Request
    private var request: AutoCloseable? = null

    /**
     * A new call replaces request without closing the previous one. The previous callback then
     * fails the ref check and its completion is never called.
     */
    override fun authorize(loginAndPassword: EdoLoginAndPassword,
                           completion: (EdoAccountAuthorization.Result) -> Unit) {
        lateinit var ref: AutoCloseable

        ref = requestGateway.persistents.fetchEdoAuthToken(loginAndPassword) { result ->
            runManager {
                if (ref != request) {
                    return@runManager
                }
                request = null

                when (result) {
                    is iit.trustlib.kotlin.Result.Success ->
                        completion(EdoAccountAuthorization.Result.Authorized(result.value))

                    is iit.trustlib.kotlin.Result.Failure ->
                        if (result.error == EdoRequestError.OperationUnavailable) {
                            // OperationUnavailable is mapped to invalid credentials and is not
                            // passed to the error manager.
                            completion(EdoAccountAuthorization.Result.InvalidLoginPassword)
                        } else {
                            // Any other error yields Failure, and the error is reported only after
                            // the completion has run.
                            completion(EdoAccountAuthorization.Result.Failure)

                            errorManager(result.error)
                        }
                }
            }
        }
        // The callback delivers a result only while request still holds this ref.
        request = ref
    }
}
