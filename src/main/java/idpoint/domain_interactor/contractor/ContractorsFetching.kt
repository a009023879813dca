package idpoint.domain_interactor.contractor

import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain_interactor.ErrorHandlingPolicy
import idpoint.domain_interactor.TaskInteractor

/**
 * Task to receive counterparties by prefix (companies)
 */
interface ContractorsFetching : TaskInteractor, ErrorHandlingPolicy {
    /**
     * Data class, so results with equal lists and the same allLoads flag compare equal.
     */
    data class Result(
        val list: List<EdoContractorWithMainInfo>,
        val allLoads: Boolean
    )

    /**
     * @param keyword - keyword for filtering. If null then interactor independently get keyword
     * @param offset - offset: Int
     * @param limit - limit: Int
     */
    fun fetchContractors(keyword: String?, offset: Int, limit: Int, completion: (Result) -> Unit)
}
