/*
 * Pairs an identifier with passport data; Parcelize generates its Parcel reading and writing.
 */
package idpoint.domain_presentation.common

import android.os.Parcelable
import idpoint.domain.idpoint.IDPointPassportData
import kotlinx.parcelize.Parcelize

@Parcelize
data class ClientIdentifierAndPassport(
    val identifier: String,
    val passport: IDPointPassportData
) : Parcelable
