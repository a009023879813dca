/*
 * Serializable holder of a document's type, series, number, issuer and dates, all kept as unparsed
 * strings.
 */
package ru.ixberix.migrant.feature.registration.network

import kotlinx.serialization.Serializable

@Serializable
data class DocumentApiModel(
    val docType: String,
    val series: String,
    val number: String,
    val issuedBy: String,
    val issueDate: String,
    val expiryDate: String,
)
