/*
 * Immutable contractor record keyed by id, where only the id must be supplied and every other
 * property has a default, so callers can build partial records with named arguments.
 */
package idpoint.domain.entity

import idpoint.domain.edo.EdoContractorDatedStatus
import idpoint.domain.edo.EdoContractorStatus
import idpoint.domain.edo.EdoFormAddress

/**
 * A new contractor starts with an UNRELATED dated status and an empty employees list rather than
 * null.
 */
data class ContractorEntity(
    val id: String,
    val datedStatus: EdoContractorDatedStatus = EdoContractorDatedStatus(EdoContractorStatus.UNRELATED),
    val name: String? = null,
    val inn: String? = null,
    val kpp: String? = null,
    val ogrn: String? = null,
    val operator: String? = null,
    val roamingGuid: String? = null,
    val address: EdoFormAddress? = null,
    val employees: List<String> = emptyList()
)
