/*
 * Maps the "attrs" key to a list of attribute groups, where any entry may be null.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ForeignerDoc(
    @SerialName("attrs") val attrs: List<AttrGroup?>,
)
