/*
 * Reads the nullable session id from the session_id JSON key.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class StartSelfRegistrationResponse(
    @SerialName("session_id")
    val sessionId: String?
)
