/*
 * Sends registration requisites through the registration gateway and reports success as a Boolean.
 * It keeps the pending handle in request and uses the same identity check as the other
 * interactors, so a cancelled or replaced send never reaches completion.
 */
package idpoint.impl_interactor.registration

import idpoint.domain.idpoint.IDPointRegistrationRequisites
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.registration.RegistrationRequisitesSending
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class RegistrationRequisitesSendingInteractor(
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : RegistrationRequisitesSending {

    private val requestGateway: SecureTransportedRequestGateway

    private var request: AutoCloseable? = null

    init {
        requestGateway = providerManager.provideCryptographyRegistration()
    }

    override fun sendRegistrationRequisites(
        registrationRequisites: IDPointRegistrationRequisites,
        completion: (success: Boolean) -> Unit
    ) {
        lateinit var task: AutoCloseable
        task = requestGateway.persistents.sendRegistrationRequisites(registrationRequisites) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (task === this@RegistrationRequisitesSendingInteractor.request) {
                    // Cleared before completion runs, so isActive reads false inside it and a send
                    // started from completion is kept.
                    this@RegistrationRequisitesSendingInteractor.request = null
                    // Success is judged only by a non-null value: completion gets true exactly
                    // when valueOrNull is non-null.
                    completion(result.valueOrNull != null)
                    // errorManager receives errorOrNull for every delivered result, success
                    // included, and always after completion has run.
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
        request?.close()
        request = null
    }

    override fun close() {
        super.close()
        requestGateway.close()
    }
}
