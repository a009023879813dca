/*
 * Serializable QR screen details made of one required, non-null list of Kit entries.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.Serializable

@Serializable
data class QrScreenInfo(
    val kit: List<Kit>
)
