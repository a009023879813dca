/*
 * Serializable container for the list of personal document models under the elements key.
 */
package ru.ixberix.migrant.data.profile.model

import kotlinx.serialization.Serializable

@Serializable
data class PersonalDocumentsApiModel(
    val elements: List<PersonalDocumentApiModel>
)
