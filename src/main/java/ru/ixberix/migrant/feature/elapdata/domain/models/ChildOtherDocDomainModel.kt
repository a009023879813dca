/*
 * Holds one document's serial, number, dates, issuer, nationality and birth place as an immutable
 * value of type ChildDocumentDomainModel. The nested Builder collects the fields through setters,
 * in any order. build() then copies whatever the fields hold at that moment into a new instance.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

/**
 * Only serial has a default, so direct construction must pass issueDate, validUntilDate and
 * nationality explicitly, even when they are null.
 */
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
         * A Builder keeps its state after build(), so reusing one carries earlier values into the
         * next instance.
         */
        class Builder {
            /**
             * Non-null fields start as empty strings, so build() succeeds even when their setters
             * were never called.
             */
            private var number: String = ""
            private var issuedBy: String = ""
            private var birthPlace: String = ""
            /**
             * Nullable fields start as null and stay null unless a setter assigns them.
             */
            private var issueDate: LocalDate? = null
            private var validUntilDate: LocalDate? = null
            private var nationality: String? = null
            private var serial: String? = null

            /**
             * Each call creates a separate instance. Two calls with no setter in between give
             * equal but distinct objects.
             */
            fun build() = ChildOtherDocDomainModel(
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
             * These setters accept null, so they can also clear a value that was set earlier.
             */
            fun setIssueDate(value: LocalDate?) {
                issueDate = value
            }
            fun setValidUntilDate(value: LocalDate?) {
                validUntilDate = value
            }
            fun setNationality(value: String?) {
                nationality = value
            }
            fun setSerial(value: String?) {
                serial = value
            }
        }
    }
}
