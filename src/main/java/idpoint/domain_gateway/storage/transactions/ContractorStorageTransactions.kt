/*
 * Declares write operations on stored contractors: whole-list updates per category, plus updates
 * and deletion of single contractors keyed by a string id.
 */
package idpoint.domain_gateway.storage.transactions

import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorFullInfo
import idpoint.domain.edo.EdoContractorMainInfo
import idpoint.domain.edo.EdoContractorWithMainInfo

interface ContractorStorageTransactions {
	fun updateContractorList(contractors: List<EdoContractorWithMainInfo>, category: EdoContractorCategory, append: Boolean)
	fun updateContractor(contractorId: String, mainInfo: EdoContractorMainInfo)
	/**
	 * The updateContractor overloads differ only in the type of the second argument, which decides
	 * the call.
	 */
	fun updateContractor(contractorId: String, datedStatus: EdoContractorDatedStatus)
	fun updateContractor(contractorId: String, fullInfo: EdoContractorFullInfo)
	/**
	 * The id is nullable, and the interface leaves the meaning of null to the implementation.
	 */
	fun deleteContractor(contractorId: String?)
}
