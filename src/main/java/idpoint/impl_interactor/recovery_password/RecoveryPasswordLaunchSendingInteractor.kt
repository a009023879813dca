/*
 * Starts password recovery through a secure request gateway and reports through a callback whether
 * the start took effect. The gateway's requisites follow the current authorization credentials via
 * an observer registered at construction. The single in-flight handle is kept in request. Results
 * are run through runManager and ignored unless their handle still equals request, so cancel or a
 * newer send discards them. close releases the observer and the gateway.
 */
package idpoint.impl_interactor.recovery_password

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.recovery_password.RecoveryPasswordLaunchSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

internal class RecoveryPasswordLaunchSendingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : RecoveryPasswordLaunchSending {

    private var request: AutoCloseable? = null
    private val requestGateway = providerManager.provideSecureTransportedRequests()
    /**
     * On each authorization change, copies the credentials' requisites into the gateway, or null
     * if there is no authorization.
     */
    private val authorizationChangedObserver = authorizationManager.addAuthorizationChangedObserver {
        val credentials = authorizationManager.authorization?.authorizationCredentials
        requestGateway.requisites = credentials?.requisites
    }

    override fun close() {
        super.close()
        authorizationChangedObserver.close()
        requestGateway.close()
    }

    override val isActive get() = request != null

    override fun cancel() {
        // After this, a result that is still pending no longer matches request and is dropped.
        request?.close()
        request = null
    }

    override fun sendLaunch(completion: (Boolean) -> Unit) {
        // The callback checks its own handle against request, which is assigned only after the
        // gateway call returns.
        lateinit var task: AutoCloseable
        task = requestGateway.persistents.sendPasswordRecoveryBegin { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (task != request) return@runManager
                // Cleared before completion runs, so isActive is already false inside it.
                request = null
                when (result) {
                    is Result.Success -> completion(true)
                    is Result.Failure -> {
                        when (result.error) {
                            // A recovery that is already active counts as launched, so completion
                            // gets true and no error is reported.
                            RequestError.OperationIsActive -> {
                                completion(true)
                            }
                            else -> {
                                // Other failures give false, then go to errorManager without an
                                // explicit notification level, unlike the interrupt sender's
                                // SILENT.
                                completion(false)
                                errorManager(result.error)
                            }
                        }
                    }
                }
            }
        }
        // Replacing the handle here means a previous send's result is ignored, though that send is
        // not closed.
        request = task
    }

}
