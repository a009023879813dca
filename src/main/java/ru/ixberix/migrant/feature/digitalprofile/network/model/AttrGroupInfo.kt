/*
 * Serializable attribute group; the JSON title field is read into the attrgroup property.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AttrGroupInfo(
    @SerialName("title") val attrgroup: String?,
    val id: String?,
    val values: List<Value?>
)
