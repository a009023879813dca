/*
 * Parcelable pairing of a contractor identifier with its main details.
 */
package idpoint.domain.edo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EdoContractorWithMainInfo(
    val contractorId: String,
    val mainInfo: EdoContractorMainInfo,
) : Parcelable
