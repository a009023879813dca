/*
 * Decodes the digital profile response, whose required "docs" key holds a non-null list of MainDoc
 * entries.
 */
package ru.ixberix.migrant.feature.digitalprofile.network.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class GetDigitalProfileResponseApiModel(
    @SerialName("docs") val docs: List<MainDoc>,
)
