/*
 * Serializable holder pairing a nullable value string with a nullable type.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.Serializable

@Serializable
data class Value (
    val value: String?,
    val type: String?
)
