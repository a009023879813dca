/*
 * Holds document fields and two country ids that the mappers resolve to codes; serializable with
 * kotlinx.serialization.
 */
package ru.ixberix.migrant.feature.registration.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class DocumentInfoDomainModel(
    val serial: String?,
    val number: String,
    val dateOfIssue: String,
    val validUntil: String?,
    val dulCountryId: String,
    val citizenshipCountryId: String,
    val placeOfBirth: String?,
)
