/*
 * One named group of service elements; both fields may be null.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.Serializable

@Serializable
data class PopularCategory(
    val name: String?,
    val elements: List<ServiceElement>?
)
