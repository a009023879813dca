/*
 * Serializable named group of ServiceElement objects; both the name and the list may be null.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.Serializable

@Serializable
data class DepartmentCategory(val name: String?, val objects: List<ServiceElement>? )
