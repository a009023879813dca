/*
 * A region with a required code and an optional name, made Parcelable by kotlinx.parcelize so it
 * can be passed in Android bundles.
 */
package idpoint.domain.edo

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class EdoRegion(
    val code: String,
    val name: String? = null
) : Parcelable
