package idpoint.domain_interactor.contractor

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain_interactor.TaskInteractor

/**
 * Task to create a passive diadoc counterparty
 */
interface ContractorInviteSending : TaskInteractor{

    /**
     * Takes no counterparty argument; completion receives a dated status.
     */
    fun sendInvite(completion: (EdoContractorDatedStatus?) -> Unit)
}
