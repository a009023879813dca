/*
 * Wraps a single string, serialized by kotlinx.serialization under the key asString.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model

import kotlinx.serialization.Serializable

@Serializable
data class ValueData(
    val asString: String
)
