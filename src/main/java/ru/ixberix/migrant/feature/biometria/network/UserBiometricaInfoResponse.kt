/*
 * Serializable biometric info payload; the JSON key "renew" fills size, and stateFacts and size
 * accept null.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class UserBiometricaInfoResponse(
    @SerialName("state_facts") val stateFacts: List<String>?,
    val refusal: Boolean,
    @SerialName("renew") val size: Int?,
    val elements: List<BiometriaElement>,
)
