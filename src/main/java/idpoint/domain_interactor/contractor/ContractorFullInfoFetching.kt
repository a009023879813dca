package idpoint.domain_interactor.contractor

import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.TaskInteractor

/**
 * Task to get full info about the current organization.
 */
interface ContractorFullInfoFetching : TaskInteractor, ErrorHandlingPolicy {
    /**
     * Takes no ID, so it always targets the current organization.
     */
    fun fetchFullInfo(completion: (EdoContractorWithFullInfo) -> Unit)
}
