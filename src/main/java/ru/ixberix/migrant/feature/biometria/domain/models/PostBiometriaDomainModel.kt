/*
 * Groups a refusal flag, a size count and one element, plus optional state facts.
 */
package ru.ixberix.migrant.feature.biometria.domain.models

data class PostBiometriaDomainModel(
    val stateFacts: List<String>?,
    val refusal: Boolean,
    val size: Int,
    val elements: BiometriaElementDomainModel,
)
