/*
 * Serializable model holding a nullable alias, a nullable button and a nullable list of foreigner
 * documents.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.Serializable

@Serializable
data class MainDoc(
    val alias: String?,
    val button: Button?,
    val docs: List<ForeignerDoc>?
)
