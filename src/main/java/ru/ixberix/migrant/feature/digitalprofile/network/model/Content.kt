/*
 * Serializable model with a single nullable qrString, so a JSON null decodes as null.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Content(
    val qrString: String?,
)
