/*
 * Serializable wrapper for a list of attribute groups, whose entries may be null.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.Serializable

@Serializable
data class AttrGroup(
    val attrgroup: List<AttrGroupInfo?>
)
