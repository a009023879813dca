/*
 * Serializable model of one service entry, in which each field accepts a JSON null.
 */
package ru.ixberix.migrant.feature.services.network.responses

import kotlinx.serialization.Serializable

@Serializable
data class ServiceElement(
    val code: String?,
    val name: String?,
    val description: String?,
    val url: String?,
)
