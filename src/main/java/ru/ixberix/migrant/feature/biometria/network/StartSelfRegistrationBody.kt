/*
 * Serializable request body that starts self-registration from a person's name, birth date, elap
 * and fingerprint.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
class StartSelfRegistrationBody(
    val familyName: String,
    val givenName: String,
    val birthDate: String,
    val biometric: Biometric? = null,
    val elap: Elap,
    val fingerprint: String,
    val meta: BiometricVerificationBody? = null
)
