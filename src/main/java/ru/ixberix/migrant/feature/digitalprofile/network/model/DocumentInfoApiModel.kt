/*
 * Serializable model with three nullable string fields; the @SerializedName keys are for Gson,
 * while kotlinx.serialization uses the property names, which are the same.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class DocumentInfoApiModel(
    @SerializedName("document") val document: String?,
    @SerializedName("state") val state: String?,
    @SerializedName("objectId") val objectId: String?,
)
