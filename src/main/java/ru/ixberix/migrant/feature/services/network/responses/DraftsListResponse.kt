/*
 * Holds a decoded list of drafts and a hasMore flag; either may be null.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

@Serializable
data class DraftsListResponse(
    val hasMore: Boolean?,
    val items: List<Drafts>?
) : BaseResponse()
