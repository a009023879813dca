/*
 * Holds a user ID, a session ID and an access token as read-only strings.
 */
package ru.ixberix.migrant.feature.auth.screen.login.data

class AuthSessionData(
    val userId: String,
    val sessionId: String,
    val accessToken: String,
)
