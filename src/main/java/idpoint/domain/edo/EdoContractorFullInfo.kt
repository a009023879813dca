/*
 * Holds a contractor's complete record: dated status, role, tax identifiers, address, bank,
 * contact, operator, roaming id and employees.
 */
package idpoint.domain.edo

import idpoint.domain.idpoint.IDPointRole

/**
 * Only datedStatus, role and employees are non-null, and employees may be an empty list.
 */
data class EdoContractorFullInfo(
    val datedStatus: EdoContractorDatedStatus,
    val role: IDPointRole,
    val name: String?,
    val fullName: EdoFullName?,
    val inn: String?,
    val kpp: String?,
    val ogrn: String?,
    val address: EdoFormAddress?,
    val bank: EdoFormBank?,
    val contact: EdoFormContact?,
    val operator: String?,
    val roamingGuid: String?,
    val employees: List<String>,
)
