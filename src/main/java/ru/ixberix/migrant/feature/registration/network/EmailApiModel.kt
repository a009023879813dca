/*
 * Serializable pair of a masked email and a valid-till string, mapped from snake_case serial
 * names.
 */
package ru.ixberix.migrant.feature.registration.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EmailApiModel(
    @SerialName("masked_email") val maskedEmail: String,
    @SerialName("valid_till") val validTill: String
)
