/*
 * Wraps a single status string, with equality and copy supplied by the data class.
 */
package ru.ixberix.migrant.feature.biometria.domain.models

data class BiometriaResultStatusModel(
    val status: String,
)
