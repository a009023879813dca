/*
 * Holds one identity document record, serializable through kotlinx, whose fields may all be null
 * except the id.
 */
package ru.ixberix.migrant.data.prefs.model

import kotlinx.datetime.LocalDate
import kotlinx.serialization.Serializable

@Serializable
data class DocumentDomainModel(
    val id: String,
    val series: String?,
    val number: String?,
    val issueDate: LocalDate?,
    val expireDate: LocalDate?,
    val issuedBy: String?,
    val firstName: String?,
    val lastName: String?,
    val middleName: String?,
)

/**
 * Joins series and number with a space and strips a leading space: null series with number "123"
 * gives "123", while null number with series "AB" gives "AB ".
 */
fun DocumentDomainModel.getPassportInfo(): String = listOf(series ?: "", number ?: "").joinToString(" ").removePrefix(" ")
