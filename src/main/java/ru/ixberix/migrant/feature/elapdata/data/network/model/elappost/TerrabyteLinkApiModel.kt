/*
 * Wraps one link string. Because it has no default, decoding fails when terrabyteLink is missing.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.Serializable

@Serializable
data class TerrabyteLinkApiModel(
    val terrabyteLink: String
)
