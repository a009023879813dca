/*
 * Converts a domain document into the network document model with a fixed document type,
 * substituting an empty string for a missing serial or a null formatted date.
 */
package ru.ixberix.migrant.feature.registration.domain.mappers

import ru.ixberix.migrant.feature.registration.domain.models.DocumentInfoDomainModel
import ru.ixberix.migrant.feature.registration.network.DocumentApiModel

fun DocumentInfoDomainModel.toApiModel(dulCountryTitle: String) = DocumentApiModel(
    docType = "FID_DOC",
    series = serial ?: "",
    number = number,
    issuedBy = dulCountryTitle,
    issueDate = dateOfIssue.formatDate() ?: "",
    expiryDate = validUntil.formatDate() ?: ""
)
