package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

data class ChildOtherDocDomainModel(
    val serial: String? = null,
    val number: String,
    val issueDate: LocalDate?,
    val validUntilDate: LocalDate?,
    val issuedBy: String,
    val nationality: String?,
    val birthPlace: String,
) : ChildDocumentDomainModel {
    companion object {
        /**
         * Required string fields default to empty, so build() succeeds even if they were never
         * set. Unset nullable fields stay null. Nationality may be null here, unlike in the
         * passport model.
         */
        class Builder {
            var number: String = ""
            var issuedBy: String = ""
            var birthPlace: String = ""
            var issueDate: LocalDate? = null
            var validUntilDate: LocalDate? = null
            var nationality: String? = null
            var serial: String? = null

            fun build() = ChildOtherDocDomainModel(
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
