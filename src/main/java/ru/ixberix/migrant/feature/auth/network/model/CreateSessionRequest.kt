/*
 * Serializable session-creation body: SerialName renames three properties, so the JSON keys are
 * id, name and type.
 */
package ru.ixberix.migrant.feature.auth.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class CreateSessionRequest(
    val userId: String,
    val accessToken: String,
    @SerialName("id") val deviceId: String,
    @SerialName("name") val deviceName: String,
    @SerialName("type") val vendorName: String
)
