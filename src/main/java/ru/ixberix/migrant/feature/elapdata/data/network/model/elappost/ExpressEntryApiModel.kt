/*
 * Serializable payload holding a nullable reason and a list of document link models.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.Serializable

@Serializable
data class ExpressEntryApiModel(
    val reason: ReasonApiModel?,
    val foundationDocuments: List<TerrabyteLinkApiModel>
)
