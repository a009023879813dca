package idpoint.domain_interactor.contractor

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain_interactor.TaskInteractor

/**
 * Task to get status of counterparty By-invitation
 */
interface ContractorStatusListening : TaskInteractor {
    /**
     * Start a listener for receiving the status of the counterparty
     */
    fun listenStatus(statusChangedHandler: (EdoContractorDatedStatus) -> Unit,)

    /**
     * Forces a restart of status listening
     */
    fun forceListeningStatus()
}
