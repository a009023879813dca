/*
 * Two serializable gender values; toApiData converts each to a letter code.
 */
package ru.ixberix.migrant.feature.registration.domain.models

import kotlinx.serialization.Serializable

@Serializable
enum class Gender {
    Male,
    Female,
}
