package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

data class ChildBirthCertDomainModel(
    val serial: String? = null,
    val number: String,
    val issueDate: LocalDate?,
    val issuedBy: String,
    val nationality: String,
    val birthPlace: String
) : ChildDocumentDomainModel {

    companion object{
        /**
         * Unset number, issuedBy, nationality and birthPlace build as empty strings, and serial
         * and issueDate as null, so build() never fails.
         */
        class Builder {
            var serial: String? = null
            var number: String = ""
            var issueDate: LocalDate? = null
            var issuedBy: String = ""
            var nationality: String = ""
            var birthPlace: String = ""

            fun build() = ChildBirthCertDomainModel(
                serial, number, issueDate, issuedBy, nationality, birthPlace
            )
        }
    }
}
