/*
 * Serializable response holding one etaId string, which is required because it has no default
 * value.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.Serializable

@Serializable
data class ElapPostResponseApiModel(
    val etaId: String
)
