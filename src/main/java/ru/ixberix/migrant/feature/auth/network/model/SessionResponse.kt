/*
 * Serializable response body holding a session id and an access token.
 */
package ru.ixberix.migrant.feature.auth.network.model

import kotlinx.serialization.Serializable

@Serializable
class SessionResponse(
    val sessionId: String,
    val accessToken: String
)
