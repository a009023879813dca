/*
 * Describes a signature as a Parcelable value, so it can be written into a Bundle. Only source is
 * required, and SIGNATURE_KEY gives a fixed key string.
 */
package ru.obvera.ixberix.migrant.feature.feedimpl.data

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class Signature(
    val source: String,
    val fileName: String?,
    val attachId: String?,
    val orderId: Long? = null,
    val extId: String? = null,
    val link: String? = null
) : Parcelable {
    companion object {
        const val SIGNATURE_KEY = "SIGNATURE_KEY"
    }
}
