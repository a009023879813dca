/*
 * Fetches the ESIA authorization session for the given requisites, using the same pattern of a
 * single tracked request. A success with a session value yields Session, a success with a null
 * value yields AccountConfirmed, and every failure yields Failed and is passed to errorManager.
 * Results of cancelled or replaced requests are ignored inside runManager.
 */
package idpoint.impl_interactor.account_confirmation

import idpoint.domain.idpoint.IDPointTokenAndPhone
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIASessionFetching
import idpoint.domain_interactor.account_confirmation.AccountConfirmationESIASessionFetching.Result
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.ProviderManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.invoke

class AccountConfirmationESIASessionFetchingInteractor(
    val errorManager: ErrorManager,
    val providerManager: ProviderManager,
    val runManager: RunManager,
) : AccountConfirmationESIASessionFetching {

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

    override fun cancel() {
        task?.close()
        task = null
    }

    override fun fetchESIASession(
        requisites: IDPointTokenAndPhone,
        completion: (task: Result) -> Unit,
    ) {
        lateinit var pendingTask: AutoCloseable
        pendingTask = requestGateway.persistents.fetchAccountESIAAuthorizationSession(requisites) {
            runManager {
                // Drops results of a request that was cancelled or replaced by a later fetch.
                if (pendingTask !== task)
                    return@runManager

                // Cleared before completion, so isActive is already false inside it.
                task = null

                when (it) {
                    is iit.trustlib.kotlin.Result.Success -> {
                        // A null value here means no session is needed because the account is
                        // already confirmed.
                        it.value?.let {
                            completion(Result.Session(it))
                        }
                            ?: completion(Result.AccountConfirmed)
                    }
                    is iit.trustlib.kotlin.Result.Failure -> {
                        // No failure is special-cased; the caller is told first, then the error is
                        // reported.
                        completion(Result.Failed)
                        errorManager(it.error)
                    }
                }
            }
        }
        task = pendingTask
    }
}
