/*
 * Two genders, which GenderKt parses from strings by name, ignoring case.
 */
package ru.ixberix.migrant.feature.elapdata.domain.models

enum class Gender {
    Male,
    Female
}
