/*
 * Holds a person's registration details as plain strings plus a Gender, serializable through
 * kotlinx.serialization.
 */
package ru.ixberix.migrant.feature.registration.domain.models

import kotlinx.serialization.Serializable

@Serializable
data class PersonalInfoDomainModel(
    val surname: String,
    val name: String,
    val patronymic: String,
    val birthDay: String,
    val email: String,
    val gender: Gender,
)
