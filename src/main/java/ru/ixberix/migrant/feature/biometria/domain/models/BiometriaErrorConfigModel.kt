/*
 * Bundles two text keys with an Int image reference for one error.
 */
package ru.ixberix.migrant.feature.biometria.domain.models

data class BiometriaErrorConfigModel(
    val titleKey: String,
    val descriptionKey: String,
    val imageRes: Int,
)
