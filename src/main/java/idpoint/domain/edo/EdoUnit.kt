/*
 * Parcelable unit record: a required code plus optional full and short names.
 */
package idpoint.domain.edo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EdoUnit(
    val code: String,
    val name: String?,
    val shortName: String?
) : Parcelable
