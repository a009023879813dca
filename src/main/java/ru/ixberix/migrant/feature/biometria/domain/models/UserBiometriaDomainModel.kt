/*
 * Carries nullable state facts and size, a required refusal flag and a non-null list of biometric
 * elements.
 */
package ru.ixberix.migrant.feature.biometria.domain.models

import ru.ixberix.migrant.feature.biometria.network.BiometriaElement

data class UserBiometriaDomainModel(
    val stateFacts: List<String>?,
    val refusal: Boolean,
    val size: Int?,
    val elements: List<BiometriaElement>
)
