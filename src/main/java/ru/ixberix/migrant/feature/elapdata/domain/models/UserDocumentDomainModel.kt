/*
 * Holds an identity document's series, number, dates and issuer with the holder's name, birthplace
 * and citizenship. Series and number may be null, while the issue date and every text field are
 * required.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

data class UserDocumentDomainModel(
    val series: String?,
    val number: String?,
    val issuedDate: LocalDate,

    // may be not present
    val expiredDate: LocalDate?,
    val issuedBy: String,
    val citizenship: String,
    val birthPlace: String,
    val firstName: String,
    val lastName: String,
    val middleName: String,
)
