/*
 * Serializable response model for a subcategory: its code, parent code, name, display order and
 * service elements, every field nullable.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.Serializable

@Serializable
data class SubCategory(
    val code: String?,
    val parentCode: String?,
    val name: String?,
    val orderNumber: Int?,
    val elements: List<ServiceElement>?
)
