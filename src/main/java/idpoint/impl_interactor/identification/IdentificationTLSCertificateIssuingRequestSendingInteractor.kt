/*
 * Sends a PKCS#10 identification TLS certificate request through the secure transported request
 * gateway and maps the outcome to one of three results for the caller. The gateway comes from the
 * provider manager, and an authorization observer copies the current credentials' requisites onto
 * it. The pending request handle is the only state: isActive reads it, cancel closes it, and a
 * completion is delivered through the run manager only while its handle is still the current one.
 */
package idpoint.impl_interactor.identification

import idpoint.domain.idpoint.IDPointPKCS10
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.identification.IdentificationTLSCertificateIssuingRequestSending
import idpoint.domain_manager.AuthorizationManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.authorizationCredentials
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result

public class IdentificationTLSCertificateIssuingRequestSendingInteractor(
    public val authorizationManager: AuthorizationManager,
    public val errorManager: ErrorManager,
    public val providerManager: ProviderManager,
    public val runManager: RunManager,
): IdentificationTLSCertificateIssuingRequestSending {

    public override val isActive: Boolean
        get() = request != null

    private var request: AutoCloseable? = null

    private val requestGateway: SecureTransportedRequestGateway =
        providerManager.provideSecureTransportedRequests()

    /**
     * The returned handle is closed in close, together with the gateway the observer writes to.
     */
    private val authorizationChangeObserver: AutoCloseable = run {
        authorizationManager.addAuthorizationChangedObserver {
            requestGateway.requisites = authorizationManager.authorization?.authorizationCredentials
                ?.requisites
        }
    }

    public override fun close() {
        super.close()
        requestGateway.close()
        authorizationChangeObserver.close()
    }

    public override fun cancel() {
        request?.close()
        request = null
    }

    public override fun sendTLSCertificateIssuingRequest(
        pkcs10: IDPointPKCS10,
        completion: (IdentificationTLSCertificateIssuingRequestSending.Result) -> Unit,
    ) {
        // Declared before the call so the completion closure can compare its own handle with
        // this.request; the closure reads it only when it runs.
        lateinit var request: AutoCloseable
        request = requestGateway.persistents.sendIdentificationTLSCertificateIssuingRequest(
            request = pkcs10,
            completion = { result ->
                runManager {
                    // Results of a cancelled or replaced request are ignored
                    if (request !== this.request) return@runManager
                    // Cleared before the caller's completion runs, so isActive is already false
                    // there and the caller may send again from inside it.
                    this.request = null
                    when (result) {
                        is Result.Success ->
                            completion(IdentificationTLSCertificateIssuingRequestSending.Result.REQUEST_SENDED)
                        is Result.Failure ->
                            if (result.error == RequestError.OperationUnavailable) {
                                // OperationUnavailable gets its own result and is not passed to
                                // the error manager.
                                completion(IdentificationTLSCertificateIssuingRequestSending.Result.IDENTIFICATION_UNAVAILABLE)
                            } else {
                                completion(IdentificationTLSCertificateIssuingRequestSending.Result.FAILURE)
                                // Reported after the completion, so the caller sees FAILURE first.
                                errorManager(result.error)
                            }
                    }
                }
            }
        )
        // Replaces any earlier handle, whose later result the identity check above then drops.
        this.request = request
    }

}
