/*
 * Holds a child's birth certificate fields as one of the child document variants. Its builder
 * collects the fields through separate setter calls and then produces the immutable model.
 */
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
         * The setters return Unit, so calls cannot be chained. Build can be called any number of
         * times, and each call copies the current values.
         */
        class Builder {
            private var serial: String? = null
            /**
             * Required string fields start empty rather than null, so build still succeeds when
             * their setters are never called.
             */
            private var number: String = ""
            private var issueDate: LocalDate? = null
            private var issuedBy: String = ""
            private var nationality: String = ""
            private var birthPlace: String = ""

            fun build() = ChildBirthCertDomainModel(
                serial, number, issueDate, issuedBy, nationality, birthPlace
            )

            fun setSerial(value: String?) {
                serial = value
            }
            fun setNumber(value: String) {
                number = value
            }
            fun setIssueDate(value: LocalDate?) {
                issueDate = value
            }
            fun setIssuedBy(value: String) {
                issuedBy = value
            }
            fun setNationality(value: String) {
                nationality = value
            }
            fun setBirthPlace(value: String) {
                birthPlace = value
            }
        }
    }
}
