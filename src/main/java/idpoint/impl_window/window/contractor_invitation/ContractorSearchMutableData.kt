/*
 * Holds the editable contractor search fields as mutable properties, so form input can change them
 * in place.
 */
package idpoint.impl_window.window.contractor_invitation

import idpoint.domain.idpoint.IDPointRole

data class ContractorSearchMutableData(
    var role: IDPointRole,
    var isRoleSelecting: Boolean = false,
    var inn: String? = null,
    var innle: String? = null,
    var kpp: String? = null,
)
