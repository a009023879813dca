package idpoint.domain_interactor.contractor

import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.ResultStoringPolicy
import idpoint.domain_interactor.TaskInteractor

/**
 * Task to receive a list of counterparties
 */
interface ContractorListFetching : TaskInteractor, ErrorHandlingPolicy, ResultStoringPolicy {
    /**
     * Downloading counterparties, optionally the next page
     */
    fun fetchContractorList(nextPage: Boolean, completion: (List<EdoContractorWithMainInfo>?) -> Unit)

    /**
     * Number of counterparties for loading per page
     */
    var numberOfContractorForLoad: Int
}
