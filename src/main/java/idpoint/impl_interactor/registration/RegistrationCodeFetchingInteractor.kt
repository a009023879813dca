/*
 * Asks the registration gateway for a registration code built from a remote random hash and a
 * session handle, and maps the gateway's answer to one of the RegistrationCodeFetching outcomes.
 * The handle returned by the gateway is stored in request, and the callback acts only while that
 * same handle is still stored. Because of this, cancel() or a newer fetch silences older answers,
 * and isActive just reports whether a handle is held.
 */
package idpoint.impl_interactor.registration

import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.registration.RegistrationCodeFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull

class RegistrationCodeFetchingInteractor(
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : RegistrationCodeFetching {

    private val requestGateway: SecureTransportedRequestGateway

    /**
     * Handle of the one fetch whose answer is still wanted; null when idle, after cancel(), or
     * once its answer has been delivered.
     */
    private var request: AutoCloseable? = null

    init {
        requestGateway = providerManager.provideCryptographyRegistration()
    }

    override fun fetchRegistrationCode(
        remoteRandHash: ByteArray,
        sessionHandle: ByteArray,
        completion: (result: RegistrationCodeFetching.Result) -> Unit
    ) {
        // lateinit lets the callback compare itself against the very handle this call returns. A
        // second fetch does not close the first handle: request is overwritten, so the first
        // answer fails the identity check and is dropped.
        lateinit var task: AutoCloseable
        task = requestGateway.persistents.fetchRegistrationCode(remoteRandHash, sessionHandle) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (task === this@RegistrationCodeFetchingInteractor.request) {
                    // Cleared before completion so isActive reads false inside it and a request
                    // started from completion is not wiped.
                    this@RegistrationCodeFetchingInteractor.request = null
                    when {
                        result is Result.Success ->
                            completion(RegistrationCodeFetching.Result.Code(result.value))
                        // Three specific gateway errors each get their own outcome and are not
                        // passed to errorManager.
                        result.errorOrNull == RequestError.CodeInvalid ->
                            completion(RegistrationCodeFetching.Result.InvalidRemoteRand)
                        result.errorOrNull == RequestError.CodeExpired ->
                            completion(RegistrationCodeFetching.Result.RemoteRandExpired)
                        result.errorOrNull == RequestError.CodeAttemptsExceeded ->
                            completion(RegistrationCodeFetching.Result.TooMuchAttempts)
                        else -> {
                            // Failures not matched above give the generic Failure, and only these
                            // are also handed to errorManager, after completion has run.
                            completion(RegistrationCodeFetching.Result.Failure)
                            errorManager(result.errorOrNull)
                        }
                    }
                }
            }
        }
        request = task
    }

    override val isActive: Boolean get() {
        return request != null
    }

    override fun cancel() {
        // Closes the pending handle, if any. Clearing request also makes a late answer fail the
        // identity check, so it is ignored.
        request?.close()
        request = null
    }

    override fun close() {
        // The interface's own close runs first, then the gateway obtained in init is closed.
        super.close()
        requestGateway.close()
    }
}
