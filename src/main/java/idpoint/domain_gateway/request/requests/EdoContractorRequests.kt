/*
 * Declares the Edo contractor and abonent requests: paged contractor search, full contractor
 * details, contractor invitation, abonent lookup and abonent invitation. Failures arrive as an
 * EdoRequestError subtype inside the completion's Result, and each call returns an AutoCloseable.
 * Contractor lookups go by a String contractorId, while abonent calls pass whole EdoAbonent
 * values.
 */
package idpoint.domain_gateway.request.requests

import idpoint.domain.edo.EdoAbonent
import idpoint.domain.edo.EdoContractorCategory
import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorWithFullInfo
import idpoint.domain.edo.EdoContractorWithMainInfo
import idpoint.domain.idpoint.IDPointRole
import idpoint.domain_gateway.request.EdoRequestError
import iit.trustlib.kotlin.Result

interface EdoContractorRequests {

    /**
     * The defaulted parameters come before listOffset and listSize, which have no defaults. A
     * caller who skips the defaults must therefore name listOffset and listSize. Implementations
     * inherit these defaults and cannot redeclare them. The result pairs the page with a Boolean
     * flag.
     */
    fun fetchContractorList(
        category: EdoContractorCategory,
        keyword: String? = null,
        onlyActive: Boolean = false,
        accountId: String? = null,
        listOffset: Int,
        listSize: Int,
        completion: (Result<Pair<List<EdoContractorWithMainInfo>, Boolean>, out EdoRequestError>) -> Unit
    ): AutoCloseable

    fun fetchContractorFull(
        contractorId: String,
        completion: (Result<EdoContractorWithFullInfo, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /**
     * Instead of Unit, it returns the contractor's EdoContractorDatedStatus.
     */
    fun sendContractorInvintation(
        contractorId: String,
        completion: (Result<EdoContractorDatedStatus, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /**
     * The role is required, while inn and kpp are nullable and may be passed as null.
     */
    fun fetchAbonents(
        role: IDPointRole,
        inn: String?,
        kpp: String?,
        completion: (Result<List<EdoAbonent>, out EdoRequestError>) -> Unit
    ): AutoCloseable

    /**
     * Takes a whole EdoAbonent, the same type that fetchAbonents yields, and reports Unit on
     * success.
     */
    fun sendAbonentInvitation(
        abonent: EdoAbonent,
        completion: (Result<Unit, out EdoRequestError>) -> Unit
    ): AutoCloseable
}
