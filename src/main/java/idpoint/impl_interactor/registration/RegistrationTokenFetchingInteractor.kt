/*
 * Fetches a registration token for a session handle from the registration gateway and passes it to
 * completion, null when none came back. The pending handle sits in request; the callback delivers
 * only while that handle is still stored, so cancel() or a newer fetch drops older answers.
 */
package idpoint.impl_interactor.registration

import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.registration.RegistrationTokenFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class RegistrationTokenFetchingInteractor(
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : RegistrationTokenFetching {

    private val requestGateway: SecureTransportedRequestGateway

    private var request: AutoCloseable? = null

    init {
        requestGateway = providerManager.provideCryptographyRegistration()
    }

    override fun fetchRegistrationToken(sessionHandle: ByteArray, completion: (registrationToken: String?) -> Unit) {
        // lateinit lets the callback refer to the handle this call returns. Request is overwritten
        // without closing any earlier handle.
        lateinit var task: AutoCloseable
        task = requestGateway.persistents.fetchRegistrationToken(sessionHandle) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (task === this@RegistrationTokenFetchingInteractor.request) {
                    // Cleared before completion so isActive is false inside it and a fetch started
                    // from completion survives.
                    this@RegistrationTokenFetchingInteractor.request = null
                    completion(result.valueOrNull)
                    // errorManager receives errorOrNull for every delivered result, success
                    // included, after completion has already received the token.
                    errorManager(result.errorOrNull)
                }
            }
        }
        request = task
    }

    override val isActive: Boolean get() {
        return request != null
    }

    override fun cancel() {
        // Closes the pending handle, if any; clearing request makes any late answer fail the
        // identity check.
        request?.close()
        request = null
    }

    override fun close() {
        super.close()
        requestGateway.close()
    }
}
