package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

data class ChildPassportDomainModel(
    val serial: String? = null,
    val number: String,
    val issueDate: LocalDate?,
    val validUntilDate: LocalDate? = null,
    val issuedBy: String,
    val nationality: String,
    val birthPlace: String,
) : ChildDocumentDomainModel {
    companion object {
        /**
         * Nationality is non-null in this model, so the builder defaults it to an empty string, as
         * it does number, issuedBy and birthPlace. build() never fails on unset values.
         */
        class Builder {
            var number: String = ""
            var issuedBy: String = ""
            var birthPlace: String = ""
            var nationality: String = ""
            var issueDate: LocalDate? = null
            var validUntilDate: LocalDate? = null
            var serial: String? = null

            fun build() = ChildPassportDomainModel(
                serial = serial,
                number = number,
                issueDate = issueDate,
                validUntilDate = validUntilDate,
                issuedBy = issuedBy,
                nationality = nationality,
                birthPlace = birthPlace
            )
        }
    }
}
