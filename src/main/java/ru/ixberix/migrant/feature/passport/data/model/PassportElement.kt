/*
 * Serializable holder of one passport document's type, series, number, issue date and issuer, all
 * as plain strings.
 */
package ru.ixberix.migrant.feature.passport.data.model

import kotlinx.serialization.Serializable

@Serializable
data class PassportElement(
        val type: String,
        val series: String,
        val number: String,
        val issueDate: String,
        val issuedBy: String,
)
