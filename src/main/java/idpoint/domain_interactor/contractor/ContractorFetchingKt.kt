package idpoint.domain_interactor.contractor

import idpoint.domain.edo.EdoContractorWithFullInfo

/**
 * Task to receive the account of the current organization
 */
fun ContractorFetching.fetchAccount(completion: (EdoContractorWithFullInfo) -> Unit) {
    // Passing null selects organization "Me", as fetchContractor documents.
    fetchContractor(contractorId = null, completion)
}
