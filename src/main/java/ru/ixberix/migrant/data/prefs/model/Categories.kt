/*
 * Holds one serializable category record, with its icon read from the mobileIco key.
 */
package ru.ixberix.migrant.data.prefs.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Categories(
    val code: String?,
    @SerialName("mobileIco") val ico: String?,
    val type: String?,
    val title: String?
) {
    /**
     * Null or empty code or title marks the record incomplete, while ico and type are not checked.
     */
    val isMissingRequiredData: Boolean
        get() = code.isNullOrEmpty() || title.isNullOrEmpty()
}
