/*
 * Converts free-text gender strings into the Gender enum by comparing them without regard to
 * letter case.
 */
@file:JvmName("PersonalInfoDomainModelKt")

package ru.ixberix.migrant.feature.registration.domain.models

fun String.toGender(): Gender {
    return when {
        // For example, "FEMALE" matches here and yields Gender.Female.
        this.equals("female", ignoreCase = true) -> Gender.Female
        this.equals("male", ignoreCase = true) -> Gender.Male
        // Unknown values fall back to Male
        else -> Gender.Male
    }
}
