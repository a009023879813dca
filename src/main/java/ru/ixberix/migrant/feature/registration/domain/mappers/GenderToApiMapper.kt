/*
 * Maps each gender value to its one-letter code for the registration API.
 */
package ru.ixberix.migrant.feature.registration.domain.mappers

import ru.ixberix.migrant.feature.registration.domain.models.Gender

fun Gender.toApiData(): String {
    return when (this) {
        Gender.Male -> "M"
        Gender.Female -> "F"
    }
}
