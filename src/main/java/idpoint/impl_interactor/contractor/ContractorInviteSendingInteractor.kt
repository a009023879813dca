/*
 * Sends an invitation to one contractor and hands the resulting dated status, or null on failure,
 * to the caller's completion. Any returned status is saved to storage. Only the callback of the
 * latest request acts on the result, and on success it gives the persistence manager a fresh
 * contractor list life before the completion runs.
 */
package idpoint.impl_interactor.contractor

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain_interactor.contractor.ContractorInviteSending
import idpoint.domain_manager.EdoRequestManager
import idpoint.domain_manager.ErrorManager
import idpoint.domain_manager.PersistenceManager
import idpoint.domain_manager.RunManager
import idpoint.domain_manager.StorageManager
import idpoint.domain_manager.invoke
import iit.trustlib.kotlin.ListLife
import iit.trustlib.kotlin.errorOrNull
import iit.trustlib.kotlin.valueOrNull

class ContractorInviteSendingInteractor(
    val contractorId: String,
    val edoRequestManager: EdoRequestManager,
    val errorManager: ErrorManager,
    val persistenceManager: PersistenceManager,
    val runManager: RunManager,
    val storageManager: StorageManager
) : ContractorInviteSending {

    /**
     * True exactly while a request is waiting for its result to be handled.
     */
    override val isActive get() = request != null

    private var request: AutoCloseable? = null

    override fun cancel() {

        request?.close()
        request = null
    }

    override fun sendInvite(completion: (EdoContractorDatedStatus?) -> Unit) {

        // The callback captures this local, so the result of a cancelled or replaced request is
        // ignored when it arrives.
        lateinit var request: AutoCloseable

        request = edoRequestManager().persistents
            .sendContractorInvintation(contractorId) { result ->

                result.valueOrNull?.let { datedStatus ->

                    storageManager {
                        it.updateContractor(contractorId, datedStatus)
                    }
                }

                runManager now@{

                    if (request !== this.request) {
                        // the request was cancelled or replaced meanwhile
                        return@now
                    }

                    this.request = null

                    result.valueOrNull?.let {

                        persistenceManager.contractorListLife = ListLife()

                        return@now completion(it)
                    }

                    // On failure the completion gets null before the error is passed to
                    // errorManager.
                    completion(null)

                    errorManager(result.errorOrNull)
                }
            }

        this.request = request
    }
}
