/*
 * Serializable request body pairing a device and user with their token values.
 */
package ru.ixberix.migrant.feature.auth.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Four properties go out under other JSON keys (id, name, expires, type); the rest keep their
 * names.
 */
@Serializable
class SaveTokensRequest(
    @SerialName("id") val deviceId: String,
    val userId: String,
    @SerialName("name") val deviceModel: String,
    @SerialName("expires") val expiresIn: Int,
    val accessToken: String,
    @SerialName("type") val vendorName: String,
    val refreshToken: String,
    val entToken: String
)
