/*
 * Top-level popular services response: a nullable list of categories, each holding its own service
 * elements.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

@Serializable
data class PopularServiceListResponse(
    val categories: List<PopularCategory>?
) : BaseResponse()
