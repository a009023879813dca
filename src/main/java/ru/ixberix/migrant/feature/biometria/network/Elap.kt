/*
 * Serializable holder of one required string, the expected entry date.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
class Elap(
    val elapExpectedEntryDate: String
)
