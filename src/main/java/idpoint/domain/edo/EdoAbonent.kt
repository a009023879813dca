/*
 * Holds one participant's required role plus optional identifiers, name and operator.
 */
package idpoint.domain.edo

import idpoint.domain.idpoint.IDPointRole

data class EdoAbonent(
    val roamingGuid: String?,
    val name: String?,
    val role: IDPointRole,
    val inn: String?,
    val kpp: String?,
    val operator: String?
)
