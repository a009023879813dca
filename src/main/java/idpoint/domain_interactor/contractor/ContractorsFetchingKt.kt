package idpoint.domain_interactor.contractor

/**
 * @param offset - offset: Int
 * @param limit - limit: Int
 */
fun ContractorsFetching.fetchContractors(
    offset: Int, limit: Int,
    completion: (ContractorsFetching.Result) -> Unit
) {
    // The null keyword makes the interactor obtain the keyword itself.
    fetchContractors(keyword = null, offset, limit, completion)
}
