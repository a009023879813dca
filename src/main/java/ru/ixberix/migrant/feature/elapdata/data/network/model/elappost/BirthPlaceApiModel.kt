/*
 * Holds a decoded birthplace made of an optional country reference and an optional full place
 * text.
 */
package ru.ixberix.migrant.feature.elapdata.data.network.model.elappost

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both properties are nullable, so a JSON null for either key still decodes.
 */
@Serializable
data class BirthPlaceApiModel(
    @SerialName("country")
    val birthCountry: IdNameApiModel?,
    @SerialName("fullBirthPlace")
    val birthPlace: String?,
)
