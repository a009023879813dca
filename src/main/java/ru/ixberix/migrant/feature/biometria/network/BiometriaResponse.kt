/*
 * Serializable reply carrying a required code and an optional message read from the code_text key.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BiometriaResponse(
    val code: String,
    @SerialName("code_text") val codeText: String?,
)
