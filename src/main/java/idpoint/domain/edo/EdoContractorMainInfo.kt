/*
 * Holds a smaller, Parcelable set of contractor details with only status, role, name and
 * identifiers.
 */
package idpoint.domain.edo

import android.os.Parcelable

import idpoint.domain.idpoint.IDPointRole
import kotlinx.parcelize.Parcelize

@Parcelize
data class EdoContractorMainInfo(
    val datedStatus: EdoContractorDatedStatus,
    val role: IDPointRole,
    val name: String?,
    val inn: String?,
    val kpp: String?,
    val ogrn: String?,
) : Parcelable
