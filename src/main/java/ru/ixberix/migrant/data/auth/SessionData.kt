/*
 * Holds a session's user id, session id, access token and role, and reads the token's issue and
 * expiry times from its middle JWT segment. That segment is parsed lazily, once per instance, on
 * the first read of tokenCreated or tokenExpired. An empty or unparsable token gives null, which
 * both getters turn into Instant.MIN.
 */
package ru.ixberix.migrant.data.auth

import java.time.Instant
import kotlin.io.encoding.Base64
import kotlin.text.Charsets
import kotlinx.serialization.json.Json
import org.lighthousegames.logging.logging
import ru.ixberix.migrant.data.prefs.model.Role

data class SessionData(
    val userId: String = "",
    val sessionId: String = "",
    val accessToken: String = "",
    val role: Role = Role.UNDEFINED
) {
    private companion object {
        private val tokenJson = Json {
            isLenient = true
            ignoreUnknownKeys = true
            useAlternativeNames = false
        }
    }

    val hasToken
        get() = accessToken.isNotEmpty()

    // Reads the JWT payload (second dot-separated part) to get the issue and expiry times
    private val tokenData by lazy {
        val accessToken = accessToken.ifEmpty {
            return@lazy null
        }

        runCatching {
            // Pads the segment to a multiple of four with '=': a 10-character segment becomes 12,
            // since (10+3)/4*4 = 12. A token without a dot throws here, and runCatching turns that
            // into null.
            val body = accessToken.split(".")[1].let { it.padEnd((it.length + 3) / 4 * 4, '=') }
            val jwtJson = Base64.UrlSafe.decode(body).toString(Charsets.UTF_8)
            tokenJson.decodeFromString<TokenData>(jwtJson)
        }.onFailure { error ->
            logging("SessionData").e(error) { "Can't decode token" }
        }.getOrNull()
    }

    val tokenCreated: Instant
        get() {
            val token = tokenData ?: return Instant.MIN
            return Instant.ofEpochSecond(token.createdAt)
        }

    val tokenExpired: Instant
        get() {
            val token = tokenData ?: return Instant.MIN
            return Instant.ofEpochSecond(token.expiredAt)
        }
}
