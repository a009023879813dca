package idpoint.domain_interactor.contractor

import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.TaskInteractor

/**
 * Task of receiving the counterparty by ID
 */
interface ContractorFetching : TaskInteractor, ErrorHandlingPolicy {

    /**
     * Counterparty ID. If equal to null, returns organization "Me".
     */
    fun fetchContractor(contractorId: String?, completion: (EdoContractorWithFullInfo) -> Unit)
}
