/*
 * Sends an ESIA authorization code with the caller's requisites and turns the server's answer into
 * a Result. The request gateway comes from providerManager at construction and is closed in close.
 * Only the last started request is tracked in task, and its callback, run inside runManager,
 * ignores any request that is no longer current. If a send starts while another is active, the
 * tracked handle is replaced without closing the earlier request, whose result is then dropped.
 */
package idpoint.impl_interactor.account_confirmation

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_gateway.request.RequestError
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIACodeSending
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIACodeSending.Result
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

class AccountConfirmationESIACodeSendingInteractor(
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : AccountConfirmationESIACodeSending {

    override fun close() {
        super.close()
        requestGateway.close()
    }

    private val requestGateway = providerManager.provideSecureTransportedRequests().also {
        // Поскольку идентификаторы будут указываться в самих запросах,
        // персистентный шлюз запросов не нуждается в этих идентификаторах.
        it.requisites = IDPointTokenAndPhone(token = "", phone = "")
    }

    /**
     * Handle of the in-flight request; isActive is derived from it.
     */
    private var task: AutoCloseable? = null

    override val isActive: Boolean
        get() = task != null

    /**
     * A callback that still arrives is dropped, because task no longer matches.
     */
    override fun cancel() {
        task?.close()
        task = null
    }

    override fun sendESIACode(
        code: String,
        requisites: IDPointTokenAndPhone,
        completion: (task: Result) -> Unit,
    ) {
        lateinit var pendingTask: AutoCloseable
        pendingTask = requestGateway.persistents.sendAccountESIAAuthorizationCode(code, requisites) {
            runManager {
                if (pendingTask !== task)
                    return@runManager

                // Cleared before completion, so isActive is already false inside it.
                task = null

                when (it) {
                    is iit.trustlib.kotlin.Result.Success -> {
                        completion(Result.Confirmed)
                    }
                    is iit.trustlib.kotlin.Result.Failure -> {
                        when (it.error) {
                            // The unverified case is matched by equality, while the mismatch case
                            // is matched by type because it carries fieldsInfo for the result.
                            RequestError.AuthenticationConsumerAccountUnverified ->
                                completion(Result.UnverifiedEsiaAccount)
                            is RequestError.AuthenticationConsumerAccountFieldsMismatched ->
                                completion(Result.UnfilledEsiaAccount((it.error as RequestError.AuthenticationConsumerAccountFieldsMismatched).fieldsInfo))
                            else -> {
                                // Only these remaining failures are also passed to errorManager,
                                // after the caller is told.
                                completion(Result.Failed)
                                errorManager(it.error)
                            }
                        }
                    }
                }
            }
        }
        task = pendingTask
    }
}
