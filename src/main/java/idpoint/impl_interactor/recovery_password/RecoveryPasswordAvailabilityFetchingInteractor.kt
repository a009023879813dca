/*
 * Asks the secure request gateway whether password recovery is available and reports a Boolean
 * through a callback. An observer registered at construction keeps the gateway's requisites in
 * step with the current authorization, and close() releases that observer and the gateway.
 * fetchAvailability keeps the pending task in request, and only the task still stored there may
 * complete, so cancel() or a later fetch silences an earlier one.
 */
package idpoint.impl_interactor.recovery_password

import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.recovery_password.RecoveryPasswordAvailabilityFetching
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class RecoveryPasswordAvailabilityFetchingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : RecoveryPasswordAvailabilityFetching {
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

    override fun fetchAvailability(completion: (Boolean) -> Unit) {
        // The callback only completes if this task is still the current request
        lateinit var task: AutoCloseable
        task = requestGateway.fetchPasswordRecoveryAvailability { result ->
            runManager {
            run {
              // A stale task, replaced by a newer fetch or cleared by cancel(), returns here
              // without calling completion.
              if (task === this.request) {
                this.request = null
              } else {
                return@runManager
              }
            }
            // A failure reads as unavailable (false), and its error is reported at the silent
            // level.
            completion(result.valueOrNull ?: false)
            errorManager(result.errorOrNull, ErrorManager.NotificationLevel.SILENT)
            }
        }
        this.request = task
    }

    // MARK: Private 🔒
    private var request: AutoCloseable? = null
    private val requestGateway: SecureTransportedRequestGateway = providerManager.provideSecureTransportedRequests()
    /**
     * This is declared after requestGateway, which Kotlin initializes first. When authorization is
     * gone, credentials is null and the requisites are cleared.
     */
    private val authorizationChangedObserver: AutoCloseable = authorizationManager.addAuthorizationChangedObserver {
        val credentials = authorizationManager.authorization?.authorizationCredentials
        requestGateway.requisites = credentials?.requisites
    }
}
