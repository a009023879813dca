/*
 * Looks up the registration state of a phone number and maps it to a RegistrationStatusFetching
 * outcome. Unlike the other registration interactors, it uses the secure-transported request
 * gateway rather than the cryptography-registration one. Successful answers are sorted by their
 * workflow state, and two specific failures get their own outcomes. Every other failure is treated
 * as still waiting and is reported silently. The same stored-handle identity check drops answers
 * from cancelled or replaced lookups.
 */
package idpoint.impl_interactor.registration

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain.idpoint.IDPointWorkflowState
import idpoint.domain.idpoint.isFinished
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_gateway.request.SecureTransportedRequestGateway
import idpoint.domain_interactor.registration.RegistrationStatusFetching
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.Result
import iit.trustlib.kotlin.errorOrNull

class RegistrationStatusFetchingInteractor(
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager
) : RegistrationStatusFetching {

    private val requestGateway: SecureTransportedRequestGateway

    private var request: AutoCloseable? = null

    init {
        requestGateway = providerManager.provideSecureTransportedRequests()
        // Requisites are set once at construction, before any checkAccount call can use the
        // gateway.
        requestGateway.requisites = IDPointTokenAndPhone("", "")
    }

    override fun fetchStatus(phoneNumber: String, completion: (RegistrationStatusFetching.Result) -> Unit) {
        // lateinit lets the callback compare against the handle that checkAccount returns; a newer
        // fetchStatus overwrites request, so the older answer is dropped.
        lateinit var task: AutoCloseable
        task = requestGateway.persistents.checkAccount(phoneNumber) { result ->
            runManager {
                // Ignore results of requests that were cancelled or replaced
                if (task === this@RegistrationStatusFetchingInteractor.request) {
                    // Cleared before completion so isActive is false inside it.
                    this@RegistrationStatusFetchingInteractor.request = null
                    when {
                        // Order matters: COMPLETE is tested before isFinished so it maps to
                        // Identified even if isFinished also holds for it.
                        result is Result.Success && result.value.identificationState == IDPointWorkflowState.COMPLETE ->
                            completion(RegistrationStatusFetching.Result.Identified)
                        result is Result.Success && result.value.identificationState.isFinished ->
                            completion(RegistrationStatusFetching.Result.NonIdentified)
                        // Example: a Success whose state is WAIT_PKCS10, if neither of the two
                        // tests above holds for it, ends here as WaitIdentification. Any other
                        // unfinished state falls to Identification below.
                        result is Result.Success && result.value.identificationState.isIdentificationBegining() ->
                            completion(RegistrationStatusFetching.Result.WaitIdentification)
                        result is Result.Success ->
                            completion(RegistrationStatusFetching.Result.Identification)
                        // Only these two failure codes get dedicated outcomes.
                        result is Result.Failure && result.error == RequestError.WrongPhoneNumber ->
                            completion(RegistrationStatusFetching.Result.UnknownPhoneNumber)
                        result is Result.Failure && result.error == RequestError.AccountNotFound ->
                            completion(RegistrationStatusFetching.Result.AccountDeleted)
                        else -> {
                            // Any other failure still tells the caller to wait, so a network error
                            // reads as WaitIdentification. The error goes to errorManager at
                            // SILENT level, after completion.
                            completion(RegistrationStatusFetching.Result.WaitIdentification)
                            errorManager(result.errorOrNull, ErrorManager.NotificationLevel.SILENT)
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
        // Closes the pending lookup handle, if any, and clears request so a late answer is
        // ignored.
        request?.close()
        request = null
    }

    override fun close() {
        super.close()
        requestGateway.close()
    }
}
