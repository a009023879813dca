/*
 * JWT payload with the issue (iat) and expiry (exp) times in epoch seconds.
 */
package ru.ixberix.migrant.data.auth

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class TokenData(
    @SerialName("iat") val createdAt: Long,
    @SerialName("exp") val expiredAt: Long
)
