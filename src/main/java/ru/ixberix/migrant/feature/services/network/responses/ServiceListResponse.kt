/*
 * Serializable response that adds a nullable list of subcategories to what BaseResponse carries.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse

@Serializable
data class ServiceListResponse(
    @SerialName("subcategories") val subCategories: List<SubCategory>?,
) : BaseResponse()
