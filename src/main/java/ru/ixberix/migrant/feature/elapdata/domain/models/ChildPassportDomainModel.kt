/*
 * Holds one document's serial, number, dates, issuer, nationality and birth place as an immutable
 * value of type ChildDocumentDomainModel. The nested Builder fills the fields through setters, in
 * any order. build() then snapshots them into a new instance.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

/**
 * Unlike ChildOtherDocDomainModel, nationality is non-null here, and validUntilDate also defaults
 * to null.
 */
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
         * Builder state survives build(), so a reused Builder passes earlier values on to later
         * instances.
         */
        class Builder {
            private var number: String = ""
            private var issuedBy: String = ""
            private var birthPlace: String = ""
            /**
             * nationality starts as an empty string, so build() works without setNationality and
             * passes that empty string into the model.
             */
            private var nationality: String = ""
            private var issueDate: LocalDate? = null
            private var validUntilDate: LocalDate? = null
            private var serial: String? = null

            /**
             * Copies the current fields into a new instance on every call.
             */
            fun build() = ChildPassportDomainModel(
                serial = serial,
                number = number,
                issueDate = issueDate,
                validUntilDate = validUntilDate,
                issuedBy = issuedBy,
                nationality = nationality,
                birthPlace = birthPlace
            )

            fun setNumber(value: String) {
                number = value
            }
            fun setIssuedBy(value: String) {
                issuedBy = value
            }
            fun setBirthPlace(value: String) {
                birthPlace = value
            }
            /**
             * Takes a non-null String, so nationality can be replaced but never cleared to null.
             */
            fun setNationality(value: String) {
                nationality = value
            }
            fun setIssueDate(value: LocalDate?) {
                issueDate = value
            }
            fun setValidUntilDate(value: LocalDate?) {
                validUntilDate = value
            }
            fun setSerial(value: String?) {
                serial = value
            }
        }
    }
}
