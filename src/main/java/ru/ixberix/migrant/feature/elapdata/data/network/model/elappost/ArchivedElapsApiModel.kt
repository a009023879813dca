/*
 * Decodes one page of archived entries: the JSON array becomes trips, next to its paging data.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only the list is renamed from "content"; pagination keeps its JSON key name.
 */
@Serializable
data class ArchivedElapsApiModel(
    @SerialName("content")
    val trips: List<ElapPostApiModel>,
    val pagination: PagingApiModel,
)
