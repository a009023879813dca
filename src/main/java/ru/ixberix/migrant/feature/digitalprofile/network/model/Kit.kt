/*
 * Pairs a nullable type string with nullable Content. kotlinx.serialization keys content by its
 * property name, because it does not read the Gson annotation.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class Kit(
    @SerialName("type") val type: String?,
    @SerializedName("content") val content: Content?,
)
