/*
 * Serializable response model extending BaseResponse, carrying a nullable list of Categories.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import ru.ixberix.migrant.core.network.classesFromAuth.BaseResponse
import ru.ixberix.migrant.data.prefs.model.Categories

/**
 * The categories list is read from the JSON key pop_catalog.
 */
@Serializable
data class CategoryResponse(@SerialName("pop_catalog") val categories: List<Categories>?): BaseResponse()
