/*
 * Holds one user's birth date, gender, email, phone and three name parts as immutable values.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

import kotlinx.datetime.LocalDate

data class UserDomainModel(
    val birthDay: LocalDate,
    val gender: Gender,
    val email: String,
    val phone: String,
    val lastName: String,
    val firstName: String,
    val patronymic: String
)
