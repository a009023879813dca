/*
 * Serializable save payload that pairs personal details with a documents block. A mutable Builder
 * collects values one field at a time, starting from empty strings and a size of 1. build() then
 * nests the document fields into a Passport holding one PassportElement.
 */
package ru.ixberix.migrant.feature.passport.data.model

import kotlinx.serialization.Serializable

/**
 * Модель, содержащая паспортные данные.
 */
@Serializable
data class PassportDataForSaveApiModel(
    val firstName: String,
    val lastName: String,
    val middleName: String,
    val gender: String,
    val birthPlace: String,
    val birthDate: String,
    val citizenship: String,
    val snils: String,
    val documents: Passport,
) {
    class Builder {
        var firstName: String = ""
        var lastName: String = ""
        var middleName: String = ""
        var gender: String = ""
        var birthPlace: String = ""
        var birthDate: String = ""
        var citizenship: String = ""
        var snils: String = ""

        /**
         * size goes to Passport unchanged and is not computed from elements, which build() fills
         * with exactly one element.
         */
        var size: Int = 1
        var type: String = ""
        var series: String = ""
        var number: String = ""
        var issueDate: String = ""
        var issuedBy: String = ""

        /**
         * Each call creates a new model from the current values, so one builder can produce
         * several models; any field never set stays an empty string.
         */
        fun build(): PassportDataForSaveApiModel {
            return PassportDataForSaveApiModel(
                firstName = firstName,
                lastName = lastName,
                middleName = middleName,
                gender = gender,
                birthPlace = birthPlace,
                birthDate = birthDate,
                citizenship = citizenship,
                snils = snils,
                documents = Passport(
                    size = size,
                    elements = listOf(
                        PassportElement(
                            type = type,
                            series = series,
                            number = number,
                            issueDate = issueDate,
                            issuedBy = issuedBy
                        )
                    )
                )
            )
        }
    }
}
