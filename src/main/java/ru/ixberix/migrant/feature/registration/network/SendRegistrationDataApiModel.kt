/*
 * Models registration details as a kotlinx.serialization data class for the network layer.
 */
package ru.ixberix.migrant.feature.registration.network

import kotlinx.serialization.Serializable

/**
 * Every property is nullable and has no default, so callers must pass each one, using null for
 * unknown values.
 */
@Serializable
data class SendRegistrationDataApiModel(
    val snils: String?,
    val document: DocumentApiModel?,
    val lastNameInLatin: String?,
    val firstNameInLatin: String?,
    val middleNameInLatin: String?,
    val birthDate: String?,
    val gender: String?,
    val citizenship: String?,
    val email: String?,
)
