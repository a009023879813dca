/*
 * Serializable holder of nullable biometric type, expiry, status and trust circle strings.
 */
package ru.ixberix.migrant.feature.biometria.network

import kotlinx.serialization.Serializable

@Serializable
class Biometric(
    val bioType: String?,
    val bioExpOn: String?,
    val bioStatus: String?,
    val trustCircle: String?,
)
