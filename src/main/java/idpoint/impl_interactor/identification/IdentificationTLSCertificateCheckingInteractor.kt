/*
 * Runs a request for the TLS certificate issued for identification and reduces the answer to
 * Active, NonActive or Failure for the caller's completion. An observer registered at construction
 * keeps the gateway's requisites matched to the current authorization. Only the result of the
 * latest request is delivered. A new call replaces the stored handle and cancel clears it, and
 * callbacks for any other handle are dropped without calling their completion.
 */
package idpoint.impl_interactor.identification

import idpoint.domain.idpoint.IDPointCertificateState
import idpoint.domain_interactor.identification.IdentificationTLSCertificateChecking
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke

import iit.trustlib.kotlin.Result

class IdentificationTLSCertificateCheckingInteractor(
    val authorizationManager: AuthorizationManager,
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : IdentificationTLSCertificateChecking {
    private val requestGateway = providerManager.provideSecureTransportedRequests()
    private val authorizationChangedObserver: AutoCloseable

    /**
     * True from a checkTLSCertificate call until its result is delivered or cancel runs.
     */
    override val isActive: Boolean
        get() = this.request != null

    private var request: AutoCloseable? = null

    init {
        this.authorizationChangedObserver = this.authorizationManager.addAuthorizationChangedObserver {
            this.requestGateway.requisites = this.authorizationManager.authorization
                ?.authorizationCredentials
                ?.requisites
        }
    }

    override fun close() {
        super.close()

        this.authorizationChangedObserver.close()
        this.requestGateway.close()
    }

    override fun cancel() {
        // Closing the handle means this request's completion is never called.
        this.request?.close()
        this.request = null
    }

    override fun checkTLSCertificate(completion: (result: IdentificationTLSCertificateChecking.Result) -> Unit) {
        // A previous request is not closed here; replacing the stored handle makes its result
        // ignored.
        lateinit var task: AutoCloseable
        task = this.requestGateway.fetchIdentificationIssuedTLSCertificate { result ->
            this.runManager {
                // Results of a superseded or cancelled request are ignored
                if (task !== this.request) return@runManager

                this@IdentificationTLSCertificateCheckingInteractor.request = null

                when (result) {
                    is Result.Success -> {
                        // Only EXPIRED and REVOKED count as non-active, and the pair's second
                        // value is passed along with NonActive; any other state yields Active.
                        if (
                            (result.value.first.state == IDPointCertificateState.EXPIRED) ||
                            (result.value.first.state == IDPointCertificateState.REVOKED)
                        ) {
                            completion(IdentificationTLSCertificateChecking.Result.NonActive(result.value.second))
                        } else {
                            completion(IdentificationTLSCertificateChecking.Result.Active)
                        }
                    }

                    is Result.Failure -> {
                        // The completion runs before the error is reported, and the report is
                        // silent.
                        completion(IdentificationTLSCertificateChecking.Result.Failure)

                        this@IdentificationTLSCertificateCheckingInteractor.errorManager(
                            result.error,
                            ErrorManager.NotificationLevel.SILENT
                        )
                    }
                }
            }
        }

        this.request = task
    }
}
